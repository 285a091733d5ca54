/*
 * Drives a password-retrieval screen. A ForgetPasswordBean decoded from the "data" argument
 * decides whether the company field holds a client id or an enterprise id, and which channels
 * (phone, email) are offered. The user enters a number or email, asks RetrievePasswordViewModel
 * for a code, then submits that code for checking. The fragment only forwards input and renders
 * the view model's LiveData: toasts, the loading dialog, the countdown button and the account
 * name. When toNextPage emits true, the number, the confirmed account's ucode and the chosen style
 * go to the change-password destination.
 */
package com.talvoria.nova.ui.retrievepassword

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.bean.ForgetPasswordBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.nova.R
import com.talvoria.nova.databinding.ComponentForgetButtonBinding
import com.talvoria.nova.databinding.FragmentRetrievePasswordBinding
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.NavigationUtils
import org.koin.android.ext.android.inject

class RetrievePasswordFragment : Fragment() {
    private lateinit var binding: FragmentRetrievePasswordBinding
    private val viewModel: RetrievePasswordViewModel by viewModels()
    private val companyDao: CompanyDao by inject()
    private lateinit var loadingDialog: NGLoadingDialog
    /**
     * Stays null when the arguments or "data" are missing. initView then skips all bean-dependent
     * setup, leaving labels, hints and channel selection unset, while the listeners are still
     * attached.
     */
    private var bean: ForgetPasswordBean? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Decoding runs on attach so bean is ready before onViewCreated reads it. decodeFromString
        // throws on malformed JSON, which fails the attach.
        this.arguments?.also {
            val data = it.getString("data")
            data?.also {
                bean = defaultJson.decodeFromString(ForgetPasswordBean.serializer(), it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRetrievePasswordBinding.inflate(inflater, container, false)
        // The dialog is non-cancelable, so it stays up until the loading observer reports false
        // and dismisses it.
        loadingDialog = NGLoadingDialog(binding.root.context).cancelable(false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initObserve()
    }

    private fun initView() {
        NavigationUtils.setupWithNavController(this, binding.title)
        bean?.also {
            // Login type 1 reuses the company field for a client id and hides the account row. Any
            // other value shows an enterprise id and fills the account row through
            // handlerAccountBinding.
            if (companyDao.getLoginType() == 1) {
                binding.company.label.setText(R.string.client_id)
                binding.company.textView.setHint(R.string.input_client_id)
                binding.account.root.visibility = View.GONE
                binding.company.textView.setText(it.clientId)
            } else {
                binding.company.label.setText(R.string.enterprise)
                binding.company.textView.setHint(R.string.input_enterprise)
                binding.account.root.visibility = View.VISIBLE
                binding.company.textView.setText(it.companyId)
                handlerAccountBinding()
            }
            binding.phoneRetrieve.buttonText.setText(R.string.phone_retrieve)
            binding.emilRetrieve.buttonText.setText(R.string.emil_retrieve)
            binding.verification.label.setText(R.string.verification)
            binding.verification.textView.setHint(R.string.input_verification)
            binding.verification.textButton.setText(R.string.get_verification)

            binding.verification.textButton.isVisible = true

            // Type 0 keeps both channel buttons as laid out and starts on phone. Type 1 shows only
            // the phone button, and type 2 shows only the email button and starts on email. Any
            // other value selects no channel, so the input field keeps its layout defaults.
            when (it.type) {
                0 -> {
                    setRetrieveType(true)
                }

                1 -> {
                    setRetrieveType(true)
                    binding.emilRetrieve.root.isVisible = false
                    binding.phoneRetrieve.root.isVisible = true
                }

                2 -> {
                    setRetrieveType(false)
                    binding.phoneRetrieve.root.isVisible = false
                    binding.emilRetrieve.root.isVisible = true
                }
            }
        }
        binding.emilRetrieve.root.setOnClickListener {
            setRetrieveType(false)
        }
        binding.phoneRetrieve.root.setOnClickListener {
            setRetrieveType(true)
        }
        // Requests a code for the text in the shared retrieveType field. An empty field posts a
        // prompt naming email when retrieveStyle is "email" and phone otherwise, and nothing is
        // sent. The company id falls back to an empty string when bean is null.
        binding.verification.textButton.setOnClickListener {
            val number = binding.retrieveType.textView.text.toString()
            if (number.isEmpty()) {
                val text =
                    if (viewModel.retrieveStyle.value == "email") "邮箱号" else "手机号"
                viewModel.message.postValue("请输入${text}")
                return@setOnClickListener
            }
            val id = bean?.companyId ?: ""
            viewModel.getVerification(id, number)
        }
        // Both watchers call setNextEnable, so the next button is re-evaluated after every edit of
        // either field.
        binding.retrieveType.textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextEnable(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        binding.verification.textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setNextEnable(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // Only the code is checked here. The number is sent as typed, relying on setNextEnable
        // having disabled the button while that field is empty.
        binding.nextBtn.setOnClickListener {
            val number = binding.retrieveType.textView.text.toString()
            val verification = binding.verification.textView.text.toString()
            if (verification.isEmpty()) {
                viewModel.message.postValue("请输入验证码")
                return@setOnClickListener
            }
            val id = bean?.companyId ?: ""
            viewModel.checkVerification(id, number, verification)
        }
    }

    private fun initObserve() {
        viewModel.message.observe(viewLifecycleOwner) {
            Toast.makeText(context, it, Toast.LENGTH_SHORT).show()
        }
        // loading carries a message in first and a show flag in second. True shows the dialog with
        // that message; false dismisses it.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it.second) {
                loadingDialog.setMessage(it.first).show()
            } else {
                loadingDialog.dismiss()
            }
        }
        // False makes the code button unclickable and grey; true restores the clickable dark-blue
        // state. The button's label comes separately from verificationText.
        viewModel.countDownFinish.observe(viewLifecycleOwner) {
            if (it) {
                binding.verification.textButton.isClickable = true
                binding.verification.textButton.setTextColor(resources.getColor(R.color.darkBlue))
            } else {
                binding.verification.textButton.isClickable = false
                binding.verification.textButton.setTextColor(resources.getColor(R.color.grey400))
            }
        }
        viewModel.verificationText.observe(viewLifecycleOwner) {
            binding.verification.textButton.text = it
        }
        // The bundle is built from the current field text and view model values on every emission,
        // but navigation happens only when the value is true. uCode is null if no account has been
        // confirmed.
        viewModel.toNextPage.observe(viewLifecycleOwner) {
            val bundle = Bundle()
            val userNo = binding.retrieveType.textView.text.toString()
            val uCode = viewModel.confirmedAccount.value?.ucode
            val retrieveStyle = viewModel.retrieveStyle.value
            bundle.putString("userNo", userNo)
            bundle.putString("uCode", uCode)
            bundle.putString("retrieveStyle", retrieveStyle)
            if (it) {
                findNavController().navigate(
                    R.id.action_retrievePasswordFragment_to_changePasswordWithOutTokenFragment,
                    bundle
                )
            }
        }
        // Shows the confirmed account's uname, replacing the ucode that handlerAccountBinding
        // first writes into the same field.
        viewModel.confirmedAccount.observe(viewLifecycleOwner){
            binding.account.textView.setText(it.uname)
        }
    }

    /**
     * Swaps the shared field's label, hint and keyboard type, and clears it, so switching channel
     * discards what was typed. Clearing fires the text watcher, which then disables the next
     * button. retrieveStyle is posted, so "mobile" or "email" becomes visible to readers only
     * after the main thread handles the post.
     */
    private fun setRetrieveType(isMobile: Boolean) {
        if (isMobile) {
            val mobile = binding.retrieveType
            mobile.label.setText(R.string.phone_number)
            mobile.textView.setHint(R.string.input_phone_number)
            mobile.textView.setText("")
            mobile.textView.inputType = InputType.TYPE_CLASS_PHONE
            viewModel.retrieveStyle.postValue("mobile")
            setSelectBackground(binding.phoneRetrieve, true, R.drawable.ic_fg_phone_white)
            setSelectBackground(binding.emilRetrieve, false, R.drawable.ic_fg_email_grey)
        } else {
            viewModel.retrieveStyle.postValue("email")
            val emil = binding.retrieveType
            emil.label.setText(R.string.emil)
            emil.textView.setHint(R.string.input_emil)
            emil.textView.setText("")
            emil.textView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            setSelectBackground(binding.phoneRetrieve, false, R.drawable.ic_fg_phone_grey)
            setSelectBackground(binding.emilRetrieve, true, R.drawable.ic_fg_email_white)

        }
    }

    /**
     * Selected means the blue background with white text, and unselected the grey background with
     * dark text. The icon is passed in because each button has its own white and grey variant.
     */
    private fun setSelectBackground(
        view: ComponentForgetButtonBinding,
        select: Boolean,
        icon: Int
    ) {
        val bgLayout = if (select) {
            R.drawable.ic_fg_bg_bule
        } else {
            R.drawable.ic_fg_bg_grey
        }
        view.buttonLayout.setBackgroundResource(bgLayout)
        val textColor =
            view.root.context.getColor(if (select) R.color.white else R.color.text_dark_black)
        view.buttonText.setTextColor(textColor)
        view.buttonImage.setImageResource(icon)
    }

    /**
     * Called only in enterprise mode. It writes the bean account's ucode into the account field
     * and posts the account as confirmedAccount. The observer then overwrites the text with uname,
     * and toNextPage can later read that ucode unless the view model replaces the account.
     */
    private fun handlerAccountBinding() {
        binding.account.label.setText(R.string.account)
        bean?.also {
            it.account?.also {
                binding.account.textView.setText(it.ucode)
                viewModel.confirmedAccount.postValue(it)
            }
        }
    }
    /**
     * Reads both fields directly instead of the changed text, so either watcher gives the same
     * result. For example, a filled number with an empty code leaves the button disabled.
     */
    private fun setNextEnable(s: CharSequence?, start: Int, before: Int, count: Int) {
        binding.nextBtn.isEnabled = !binding.retrieveType.textView.text.isNullOrEmpty() && !binding.verification.textView.text.isNullOrEmpty()
    }
}
