/*
 * Drives a server-settings form where the user picks a login type, enters a company number or
 * client number, and confirms. onCreateView builds the binding and loading dialog. onViewCreated
 * then wires navigation, asks the view model for defaults, registers observers and finally sets
 * listeners. User actions post values to view-model LiveData. Observers turn those values into
 * field visibility, account lists, toasts, the loading dialog and navigation to the authorize
 * screen.
 */
package com.talvoria.nova.ui.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentServerSettingBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.NavigationUtils

class ServerSettingFragment : Fragment() {

    /**
     * Assigned in onCreateView; lateinit, so any access before that throws.
     */
    private lateinit var binding: FragmentServerSettingBinding

    private val viewModel: ServerSettingViewModel by viewModels()
    /**
     * Created with the root view's context and nullable, so observers reach it through safe calls.
     */
    private var loading: NGLoadingDialog? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentServerSettingBinding.inflate(inflater, container, false)
        // Using the view lifecycle lets layout binding expressions follow LiveData only while the
        // view exists.
        binding.lifecycleOwner = this.viewLifecycleOwner
        loading = NGLoadingDialog(binding.root.context)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        NavigationUtils.setupWithNavController(this, binding.title)
        initDefaultData()
        initObserve()
        this.initView()
    }

    private fun initDefaultData() {
        viewModel.initDefaultData()
    }

    private fun initView() {
        binding.selectLoginType.apply {
            // The selection defaults to index 0 when loginType has no value yet.
            setDefaultList(
                        R.array.select_login_type,
                        (viewModel.loginType.value ?: 0)
                    )
            setOnFormClickListener {
                showResList { _, _, index ->
                    viewModel.loginType.postValue(index)
                }
            }
        }
        // Tapping the account field fetches accounts for the current company number; the list
        // appears through the netcallAccounts observer.
        binding.accountView.setOnFormClickListener(::getAccountNum)
        binding.companyNum.apply {
            setOnInputComplete {
                // Finishing company-number input resets deviceValidated to null.
                viewModel.deviceValidated.postValue(null)

            }
        }
        binding.companyNum.apply {
            setTextChange { _, _ ->
                viewModel.accountSelect.postValue(null)
            }
        }
        binding.confirmButton.setOnClickListener {
            // Saves the company and client numbers; the returned LiveData is observed on the view
            // lifecycle.
            viewModel.saveData(binding.companyNum.getComponentData(), binding.clientNum.text)
                .observe(viewLifecycleOwner, ServerSettingFragmentInitViewClosure5x1(this))
        }
    }

    private fun initObserve() {
        viewModel.errorMessage.observe(viewLifecycleOwner) { msg ->
            if (msg.isNullOrEmpty()) {
                return@observe
            }
            Toast.makeText(binding.root.context, msg, Toast.LENGTH_SHORT).show()
        }
        viewModel.loginType.observe(viewLifecycleOwner) { type ->
            when (type) {
                0 -> {
                    binding.clientNum.visibility = View.GONE
                    binding.accountView.visibility = View.VISIBLE
                    binding.companyNum.visibility = View.VISIBLE
                }
                1 -> {
                    binding.clientNum.visibility = View.VISIBLE
                    binding.accountView.visibility = View.GONE
                    binding.companyNum.visibility = View.GONE
                }
            }
        }
        viewModel.netcallAccounts.observe(viewLifecycleOwner) { accounts ->
            if (accounts?.isNotEmpty() == true) {
                binding.accountView.showList(
                    accounts.map { it.uname }
                ) { _, _, index ->
                    viewModel.accountSelect.postValue(accounts[index])
                }
            }
        }
        viewModel.deviceValidated.observe(viewLifecycleOwner){ v->
            if(v=="UNAUTHORIZED"){
                val bundle=Bundle()
                viewModel.deviceValidated.postValue(null)
                bundle.putString("companyId", getCompanyId())
                NavHostFragment.findNavController(this).navigate(R.id.action_serverSettingFragment_to_authorizeFragment,bundle)
            }else if( v=="AUTHORIZING"){
                Toast.makeText(context,"正在授权审核，请联系管理员",Toast.LENGTH_LONG).show()
            }
        }
        viewModel.loading.observe(viewLifecycleOwner) { info ->
            if (info.show) {
                loading?.setMessage(info.message)?.show()
            } else {
                loading?.dismiss()
            }
        }
        viewModel.companyId.observe(viewLifecycleOwner) {
            binding.companyNum.setComponentData(it)
        }
        viewModel.clientId.observe(viewLifecycleOwner) {
            binding.clientNum.text = it
        }
        viewModel.accountSelect.observe(viewLifecycleOwner) {
            // A null selection clears the field; otherwise the field lists only the selected
            // uname, at index 0.
            if (it == null) {
                binding.accountView.clearData()
            } else {
                binding.accountView.setDefaultList(listOf(it.uname), 0)
            }
        }
    }

    private fun getCompanyId():String{
        return binding.companyNum.getComponentData()
    }
    /**
     * Matches the click-listener signature so it can be passed as a function reference.
     */
    private fun getAccountNum(view: View) {
        viewModel.fetchNetcallAccounts(getCompanyId())
    }

}
