/*
 * Runs the login screen: it inflates the binding, wires the click listeners and observes the
 * LoginViewModel, which holds the state and does the work. Password and phone-code login share one
 * form, and a tab bar switches between the two inputs held in a ViewFlipper. The button and dialog
 * actions call view-model methods, and the results come back as LiveData that the observers here
 * turn into toasts, dialogs, navigation to server-setting, authorize or retrieve-password screens,
 * or the start of MainHomeActivity. Some LiveData are reset after being handled so that a
 * re-created view does not replay a navigation, toast or dialog.
 */
package com.talvoria.nova.ui.login

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayout
import androidx.core.content.ContextCompat
import com.talvoria.app.shared.config.SelectLoginMethod
import com.talvoria.app.shared.defaultJson
import com.talvoria.nova.R
import com.talvoria.nova.databinding.FragmentLoginBinding
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.components.NGListDialog
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.ui.components.NGVerificationDialog
import com.talvoria.nova.webview.X5WebViewActivity
import com.zackratos.ultimatebarx.ultimatebarx.statusBar
import kotlinx.serialization.encodeToString

open class LoginFragment : Fragment() {

    /**
     * Created lazily on first access. A null factoryProducer makes the fragment's default
     * ViewModel factory build it, with the store coming from the producer passed in.
     */
    open val viewModel: LoginViewModel by createViewModelLazy(
        LoginViewModel::class,
        LoginFragmentSpecialInlinedViewModelsDefaultClosure2(LoginFragmentSpecialInlinedViewModelsDefaultClosure(this)),
        factoryProducer = null
    )
    lateinit var binding: FragmentLoginBinding
    /**
     * Held so that onPause can cancel a running resend countdown. It stays null until startCount
     * is first called.
     */
    var countDownTimer : CountDownTimer? = null
    /**
     * Set true in onResume and false in onPause.
     */
    private var isForeground = false // 是否在前台



    /**
     * Created in onCreateView before initObserve runs, because the loading observer calls it as
     * soon as a value arrives.
     */
    private lateinit var loading: NGLoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than once per view, so recreating the view does
        // not repeat it.
        viewModel.isFirstInstall(requireContext())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentLoginBinding.inflate(inflater, container, false)
        val view = binding.root
        // Must be set before observers and data binding run, so that bound LiveData stops updating
        // when the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        loading = NGLoadingDialog(binding.root.context).cancelable(false)
        setupForgetButton()
        setShowDeviceCodeButton()
        initObserve()
        initView()

        // Without a configured server, the user is sent straight to server setting. Otherwise the
        // view model is asked whether phone-code login is supported.
        if (viewModel.needSettingServer()) {
            NavHostFragment.findNavController(this).navigate(R.id.action_loginFragment_to_serverSettingFragment)
        } else {
            viewModel.isSupportSms() //是否支持验证码
        }

        binding.multipleLanguage.setOnClickListener {
            viewModel.queryLanguageList()
        }

        initLoginTypeSelector()

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        statusBar(LoginFragmentOnViewCreatedClosure)
    }


    /**
     * Builds two tabs, account at position 0 and phone code at position 1. It styles the account
     * tab as selected by default. On each selection it restyles both tabs and flips the
     * ViewFlipper to the matching input panel.
     */
    private fun initLoginTypeSelector() {
        binding.tableLayout.addCustomTag(getString(R.string.login_by_account), "", isShowDefault = false).customView!!.findViewById<TextView>(R.id.tab_item_text).run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(requireContext().resources.getColor(R.color.color_4183FF, null))
        }
        binding.tableLayout.addCustomTag(getString(R.string.login_by_phone_code), "", 1, false).customView!!.findViewById<TextView>(R.id.tab_item_text).run {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        }
        binding.viewFlipper.setInAnimation(requireContext(), R.anim.fragment_fade_enter)
        binding.viewFlipper.setOutAnimation(requireContext(), R.anim.fragment_fade_exit)
        // Clears old listeners first, because this runs on every onCreateView and would otherwise
        // stack duplicate listeners on the same TabLayout.
        binding.tableLayout.clearOnTabSelectedListeners()
        binding.tableLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                val customView = tab!!.customView!!
                val itemText = customView.findViewById<TextView>(R.id.tab_item_text)
                itemText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                itemText?.setTextColor(requireContext().resources.getColor(R.color.color_4183FF, null))
                itemText?.paint?.let { textPaint -> textPaint.isFakeBoldText = false }
                // The flipper holds the two panels in order. Tab 0 steps back to the password
                // panel and tab 1 steps forward to the phone panel. The chosen method is also
                // written to the view model, which decides how getNeedVerifyCode reads the fields.
                if (tab.position == 0) {
                    binding.viewFlipper.showPrevious()
                    viewModel.selectLoginMethod = SelectLoginMethod.PASSWORD
                } else {
                    binding.viewFlipper.showNext()
                    viewModel.selectLoginMethod = SelectLoginMethod.PHONE_CODE
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val customView = tab!!.customView!!
                val itemText = customView.findViewById<TextView>(R.id.tab_item_text)
                itemText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                itemText?.paint?.let { textPaint -> textPaint.isFakeBoldText = false }
                itemText?.setTextColor(requireContext().resources.getColor(R.color.text_dark_black, null))
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * Selects the phone tab when the stored method is PHONE_CODE, then loads the saved username
     * for that method. The observer is registered before the query so the result is not missed.
     */
    private fun queryLoginMethod() {
        viewModel.selectLoginMethodLiveData.observe(viewLifecycleOwner) {
            if(it == SelectLoginMethod.PHONE_CODE) {
                binding.tableLayout.getTabAt(1)?.select()
            }
            setupUsername(it)



        }
        viewModel.querySelectLoginMethod()
    }


    /**
     * Both login and the device-code button are blocked until the agreement box is ticked. All
     * four inputs are passed on, and the view model picks which ones to use by the selected
     * method.
     */
    open fun initView() {
        binding.loginCb.isChecked = viewModel.userAgreement
        binding.loginCb.setOnClickListener {
            viewModel.putAgreement(binding.loginCb.isChecked)
        }
        binding.loginBtn.setOnClickListener {
            if (!binding.loginCb.isChecked) {
                Toast.makeText(binding.root.context, "请勾选用户协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            viewModel.getNeedVerifyCode(
                binding.userno.text, binding.password.text, binding.userPhone.text, binding.userPhoneCode.text
            )
        }
        context?.packageManager?.let { packageManager ->
            val result = packageManager.getPackageInfo(binding.root.context.packageName, 0)
            binding.loginVersionTv.text = result.versionName + "(20260331)"
        }

        // Restores the values that the server-setting button stashed in the view model, so
        // returning from that screen keeps what the user typed. Empty values are skipped so they
        // do not overwrite restored text.
        if (viewModel.inputPassword.isNotEmpty()) {
            binding.password.setText(viewModel.inputPassword)
        }
        if (viewModel.inputUserName.isNotEmpty()) {
            binding.userno.setText(viewModel.inputUserName)
        }

        binding.sendCode.setOnClickListener {
            val phone = binding.userPhone.text
            // Only length is checked. A 6-character number is rejected with a toast, while a
            // 7-character one requests an SMS code and observes the returned LiveData.
            if (phone.length > 6) {
                viewModel.getPhoneSmsCode(phone).observe(viewLifecycleOwner, LoginFragmentInitViewClosure4x1(this))
            } else Toast.makeText(context, "请正确输入验证码", Toast.LENGTH_SHORT).show()
        }
    }


    open fun initObserve() {

        viewModel.loading.observe(viewLifecycleOwner){
            if(it.show){
                loading.setMessage(it.message).show()
            }else{
                loading.dismiss()
            }
        }

        viewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
            }
        }

        // On success, saves the save-password choice and opens MainHomeActivity with
        // CLEAR_TOP|SINGLE_TOP, carrying the view model's changePassword flag. It then finishes
        // the host activity, so back cannot return to login.
        viewModel.loginResult.observe(viewLifecycleOwner) { loggedIn ->
            if (loggedIn) {
                viewModel.setIsSavePassword(binding.savePwdCb.isChecked)
                val intent = Intent(requireContext(), MainHomeActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("change_password",viewModel.changePassword)
                }

                startActivity(intent)
                requireActivity().finish()
            }
        }

        viewModel.languageListLiveData.observe(viewLifecycleOwner) {
            if (null != it) {
                // Values and keys are mapped from the same list, so the index of a chosen name in
                // languageName matches its tag in languageTag.
                if (it.data.isNotEmpty()) {
                    val languageName = it.data.map { data -> data.value }
                    val languageTag = it.data.map { data -> data.key }
                    NGListDialog(binding.root.context)
                        .setTitle(resources.getString(R.string.select_language))
                        .setChoiceItems(languageName, LoginFragmentInitObserveClosure4x1(this, languageTag, languageName))
                        .show()
                }
            }
        }

        // UNAUTHORIZED clears the value before navigating, so a re-created view observing the
        // cached value does not navigate a second time. The company id is passed to the authorize
        // screen. AUTHORIZING only shows a toast.
        viewModel.deviceValidated.observe(viewLifecycleOwner) {
            if (it == "UNAUTHORIZED") {
                val args = Bundle()
                viewModel.deviceValidated.postValue(null)
                args.putString("companyId", viewModel.companyId)
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_loginFragment_to_authorizeFragment, args
                )
            } else if (it == "AUTHORIZING") {
                Toast.makeText(context, "正在授权审核，请联系管理员", Toast.LENGTH_LONG).show()
            }


        }

        viewModel.loginPassword.observe(viewLifecycleOwner) {
            binding.password.setText(it)
        }

        viewModel.isSaveLoginPassword.observe(viewLifecycleOwner) {
            binding.savePwdCb.isChecked = it
        }

        // Hides the tab bar when phone login is unsupported, then loads the stored login method
        // and username in either case.
        viewModel.isSupportPhoneLogin.observe(viewLifecycleOwner) {
            binding.tableLayout.visibility = if (it) View.VISIBLE else View.GONE
            queryLoginMethod()

        }
        // The dialog shows only when the pair's first value is true. The whole pair is handed to
        // the refresh and confirm handlers.
        viewModel.needVerify.observe(viewLifecycleOwner) {
            if (it.first) {
                NGVerificationDialog(binding.root.context).isTextVerification(true).cancelable(false)
                    .setRefreshVerification(LoginFragmentInitObserveClosure9x1(this, it))
                    .positiveButton(R.string.ok, click = LoginFragmentInitObserveClosure9x2(this, it))
                    .negativeButton(LoginFragmentInitObserveClosure9x3(this))
                    .show(viewLifecycleOwner)
            }
        }
        // These queries run after the observers are in place, so their results fill the password
        // field and the save checkbox.
        viewModel.isSavePassword()
        viewModel.queryLoginPassword()
        binding.savePwdCb.setOnClickListener {
            viewModel.setIsSavePassword(binding.savePwdCb.isChecked)
        }
    }


    private fun setupForgetButton() {
        // INVISIBLE rather than GONE keeps the button's layout space when loginType is 1.
        if (viewModel.loginType == 1) {
            binding.forgetPassword.visibility = View.INVISIBLE
        } else {
            binding.forgetPassword.visibility = View.VISIBLE
        }
        viewModel.retrieveType.observe(viewLifecycleOwner) {
            // A value of -1 means nothing is pending. After navigating with the forget-password
            // data as JSON, the value is reset to -1 and the error is cleared, so returning to
            // this screen does not navigate again or show an old toast.
            if (it >= 0) {
                val forgetPasswordBean = viewModel.getForgetPasswordBean(it, binding.userno.text)
                val args = Bundle().apply {
                    putString("data", defaultJson.encodeToString(forgetPasswordBean))
                }
                findNavController().navigate(
                    R.id.action_loginFragment_to_retrievePasswordFragment, args
                )
                viewModel.retrieveType.postValue(-1)
                viewModel.errorMessage.postValue("")
            }
        }
        binding.forgetPassword.setOnClickListener {
            viewModel.getRetrieveType_2()
        }

        var index = 0
        binding.loginVersionTv.setOnClickListener {

        }
        binding.serverSetting.setOnClickListener {
            viewModel.inputPassword = binding.password.text
            viewModel.inputUserName = binding.userno.text
            NavHostFragment.findNavController(this).navigate(R.id.action_loginFragment_to_serverSettingFragment)
            viewModel.errorMessage.postValue("")
        }

        viewModel.getSelectLanguage().observe(viewLifecycleOwner) {
            if (null != it) {
                binding.multipleLanguage.text = it.name
            }
        }

        // Clicking the agreement text goes through performClick, so the checkbox's own listener
        // still saves the agreement.
        binding.loginReadAndAgree.setOnClickListener {
            binding.loginCb.performClick()
        }

        binding.loginPrivacyPolicy.setOnClickListener {
            navigateToPrivacyPolicy()
        }
    }

    private fun navigateToPrivacyPolicy() {
        val privacyPolicyUrl = getString(R.string.privacy_policy_url)
        val intent = Intent(activity, X5WebViewActivity::class.java)
        val bundle = Bundle()
        bundle.putString("url",privacyPolicyUrl)
        bundle.putBoolean("key_is_normal",true)
        bundle.putString("title",getString(R.string.login_privacy_policy))
        intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Shows the view model's device code in a dialog with a copy action that puts it on the
     * clipboard as plain text. The agreement box must be ticked first, the same rule as the login
     * button.
     */
    private fun setShowDeviceCodeButton() {
        binding.showDeviceCode.setOnClickListener {
            if(!binding.loginCb.isChecked){
                Toast.makeText(binding.root.context, "请勾选用户协议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            val context = it.context
            with(it) {
                MaterialAlertDialogBuilder(context).setTitle("设备号").setMessage(viewModel.deviceCode).setNeutralButton("取消") { dialog, _ ->
                    dialog.dismiss()
                }.setPositiveButton("复制") { dialog, _ ->
                    val clipboard = ContextCompat.getSystemService(context, ClipboardManager::class.java) as ClipboardManager
                    val clip = ClipData.newPlainText(null, viewModel.deviceCode)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(context, "已复制到粘贴板", Toast.LENGTH_SHORT).show()
                    dialog.dismiss()
                }.show()
            }
        }
    }


    /**
     * Runs for 60 s with 1 s ticks. The label shows whole seconds left, for example 59999 ms
     * becomes 59, and the button cannot be clicked until onFinish restores the send label.
     */
    internal fun startCount() {
        countDownTimer = object : CountDownTimer(60000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding.sendCode.text = "重新发送(" + millisUntilFinished / 1000 + ")"
                binding.sendCode.setClickable(false)
            }

            override fun onFinish() {
                binding.sendCode.text = getString(R.string.send)
                binding.sendCode.setClickable(true)
            }
        }.start()
    }


    /**
     * Open for subclasses. The result is handled by LoginFragmentSetupUsernameClosure along with
     * the method it was loaded for.
     */
    open fun setupUsername(selectLoginMethod: SelectLoginMethod){

        viewModel.queryUserName(selectLoginMethod).observe(viewLifecycleOwner, LoginFragmentSetupUsernameClosure(selectLoginMethod, this))

    }


    override fun onPause() {
        super.onPause()
        isForeground = false
        // Clearing the language list stops the language dialog from reappearing when observers
        // receive the cached value again. Cancelling the timer stops ticks from touching the view
        // while the fragment is in the background.
        viewModel.languageListLiveData.value = null
        countDownTimer?.cancel()
    }

    override fun onResume() {
        super.onResume()
        isForeground = true
    }


}
