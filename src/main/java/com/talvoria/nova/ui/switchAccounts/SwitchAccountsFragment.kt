/*
 * Lists the stored accounts from SwitchAccountsViewModel in a RecyclerView and offers adding one
 * by logging out and reopening LoginActivity. The view model's accountList, message and loading
 * LiveData drive the UI. A success message closes the screen, a non-blank message shows a toast,
 * and loading toggles a dialog. Every observer is bound to viewLifecycleOwner, so updates stop
 * when the view is destroyed.
 */
package com.talvoria.nova.ui.switchAccounts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentSwitchAccountsBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.components.NGSimpleDialog
import com.talvoria.nova.ui.homepage.viewModel.SettingViewModel
import com.talvoria.nova.ui.login.LoginActivity

class SwitchAccountsFragment : Fragment() {
    private lateinit var binding: FragmentSwitchAccountsBinding

    private val viewModel by viewModels<SwitchAccountsViewModel>()

    private val settingViewModel by viewModels<SettingViewModel>()

    private lateinit var loading: NGLoadingDialog

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSwitchAccountsBinding.inflate(inflater, container, false)
        // Setting a lifecycle owner lets data-binding expressions in the layout observe LiveData.
        binding.lifecycleOwner = viewLifecycleOwner

        binding.title.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        val adapter = AccountsAdapter(viewModel)

        binding.accountsList.adapter = adapter
        binding.accountsList.layoutManager = LinearLayoutManager(context)

        // The load starts before the observer is attached, but LiveData replays its latest value
        // on attach, so the result is not lost.
        viewModel.getAccountsList()
        viewModel.accountList.observe(viewLifecycleOwner) {
           adapter.submitList(it)
        }

        binding.title.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // add account
        binding.addAccount.setOnClickListener {
            // The confirmation warns that adding an account means logging out of the current one.
            NGSimpleDialog(it.context)
                .setMessage("添加账号需要退出当前登录账号,是否继续？")
                .negativeButton(R.string.no) {
                    it.dismiss()
                }.positiveButton(R.string.yes) {
                    it.dismiss()
                    // Any value emitted by the logout LiveData triggers the move to login, and
                    // finishing the host activity keeps Back from returning to it.
                    viewModel.logoutAction().observe(viewLifecycleOwner) {
                        requireActivity().startActivity(Intent(context, LoginActivity::class.java))
                        requireActivity().finish()
                    }
                }.show()
        }

        viewModel.message.observe(viewLifecycleOwner) {
            // These two checks are independent, so a successful result with text both closes the
            // screen and shows the toast.
            if (it.isSuccess) {
                findNavController().popBackStack()
            }

            if (it.message.isNotBlank()) {
                Toast.makeText(context, it.message, Toast.LENGTH_SHORT).show()
            }
        }

        loading = NGLoadingDialog(binding.root.context)

        viewModel.loading.observe(viewLifecycleOwner) {
            // The message is set before show(), so the dialog opens with the current text.
            if (it.show) loading.setMessage(it.message).show()
            else loading.dismiss()
        }

        return binding.root
    }
}
