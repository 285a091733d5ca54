/*
 * Runs the login screen's logic. It checks that server settings are stored, validates the input
 * for the chosen login method, and sends login, captcha, SMS, language and password-retrieval
 * requests through services injected by Koin. Login type, client id, company id and account are
 * read from companyDao each time they are used, not cached in fields. login() picks one of two
 * open methods by loginType, and both pass their response to handleLoginResponse. Results reach
 * the UI through LiveData fields and the base class's loading and errorMessage, and most calls run
 * in viewModelScope coroutines.
 */
package com.talvoria.nova.ui.login

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.LanguageBean
import com.talvoria.app.shared.api.response.MultipleLanguageListResp
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.bean.ForgetPasswordBean
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.config.SelectLoginMethod
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.service.DeviceAuthAndLoginResponse
import com.talvoria.app.shared.service.LoginService
import com.talvoria.app.shared.service.RetrievePasswordService
import com.talvoria.app.shared.service.StaffInfoService
import com.talvoria.nova.bean.LoadingEntity
import com.talvoria.nova.bean.LoginType
import com.tencent.smtt.sdk.QbSdk
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

open class LoginViewModel : LoginBaseViewModel() {
    /**
     * Set from forcePasswordChange in handleLoginResponse. It keeps its old value, 0 at first,
     * until a response passes handleDeviceAuth.
     */
    var changePassword: Int = 0
        private set

    /**
     * These delegates resolve services and DAOs from the Koin container on first access, not when
     * the ViewModel is built.
     */
    val loginService: LoginService by KoinJavaComponent.inject(LoginService::class.java)
    private val staffInfoService: StaffInfoService by KoinJavaComponent.inject(StaffInfoService::class.java)
    internal val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    private val deviceInfoDao: DeviceInfoDao by KoinJavaComponent.inject(DeviceInfoDao::class.java)
    private val retrievePasswordService: RetrievePasswordService by KoinJavaComponent.inject(RetrievePasswordService::class.java)

    /**
     * 登录结果
     */
    val loginResult = MutableLiveData<Boolean>()

    /**
     * 是否需要进行服务端配置
     */
    private val needSetService: Boolean
        get() {
            // Type 1 needs only a client id. Any other type needs enterprise info and an account
            // with a non-empty ucode. needSettingServer checks companyId emptiness here, where
            // this checks that enterprise info is non-null.
            if (loginType == 1) {
                return clientId.isEmpty()
            } else {
                if (companyDao.getEnterpriseInfo() == null || companyDao.getNetcallAccount()?.ucode.isNullOrEmpty()) {
                    return true
                }
                return false
            }
        }

    /**
     * 获取保存的username
     */
    val savedUsername: String
        get() = userInfoDao.getUserName() ?: ""

    /**
     * 获取是否 同意 user agreement
     */
    val userAgreement: Boolean
        get() = userInfoDao.getUserAgreement()

    /**
     * 获取设备码
     */
    val deviceCode: String
        get() = deviceInfoDao.getDeviceCode()

    /**
     * Each call returns a new LiveData. The launched closure gets that LiveData, the method and
     * this ViewModel.
     */
    fun queryUserName(selectLoginMethod: SelectLoginMethod = SelectLoginMethod.PASSWORD) =
        MutableLiveData<String>().apply {
            viewModelScope.launch(
                block = LoginViewModelQueryUserNameClosure(selectLoginMethod, this, this@LoginViewModel)
            )
        }


    /**
     * 登录
     */
    fun login(
        username: String,
        password: String,
        verifyCode: String = "",
        sId: String = "",
        phone: String = "",
        phoneCode: String = ""
    ) {
        // 再次判断配置
        if (needSetService) {
            // The settings are read from companyDao on every call, so this guard reflects what is
            // stored right now.
            errorMessage.postValue("请先进行服务端配置")
            return
        }

        // 处理 登录账号信息
        val loginBean =
            LoginBean(
                username = username,
                password = password,
                verifyCode = verifyCode,
                sId = sId,
                phone = phone,
                phoneCode = phoneCode
            )
        // Depends on the selectLoginMethod field, not a parameter, so that field must be set
        // before calling. Password login requires only a username, and the phone fields are
        // blanked so the bean carries one set of credentials.
        if (selectLoginMethod == SelectLoginMethod.PASSWORD) {
            if (loginBean.username.isEmpty()) {
                errorMessage.postValue("请输入用户名")
                return
            }
            loginBean.phone = ""
            loginBean.phoneCode = ""
        }

        if (selectLoginMethod == SelectLoginMethod.PHONE_CODE) {
            // Phone login needs both the number and the code. The username and password are then
            // blanked.
            if (loginBean.phone.isEmpty() || loginBean.phoneCode.isEmpty()) {
                errorMessage.postValue("请输入手机和验证码")
                return
            }
            loginBean.username = ""
            loginBean.password = ""
        }
        // Saved only after validation passes, so a rejected attempt leaves the stored method
        // unchanged.
        userInfoDao.putLoginMethodCategory(selectLoginMethod)
        // loginType only yields 0 or 1, so these two branches cover every value.
        when (loginType) {
            0 -> {
                loginWithCompanyId(loginBean)
            }
            1 -> {
                loginWithClientId(loginBean)
            }
        }
    }

    open fun loginWithCompanyId(loginBean: LoginBean) {
        loading.postValue(LoadingEntity("正在登录", true))
        // Null when there is no stored netcall account or its ucode is null or empty.
        val account = account ?: return
        viewModelScope.launch {
            // companyId comes back as "" when no enterprise info is stored.
            val response = loginService.loginWithCompanyId(companyId, account, loginBean)
            // Runs before loading is cleared, so the indicator stays up until the result or error
            // has been posted.
            handleLoginResponse(response)
            loading.postValue(LoadingEntity(null, false))
        }
    }

    open fun loginWithClientId(loginBean: LoginBean) {
        loading.postValue(LoadingEntity("正在登录", true))
        viewModelScope.launch {
            val response = loginService.loginWithClientId(clientId, loginBean)
            handleLoginResponse(response)
            loading.postValue(LoadingEntity(null, false))
        }
    }

    /**
     * 设置同意 user agreement
     */
    fun putAgreement(state: Boolean) {
        viewModelScope.launch {
            userInfoDao.putUserAgreement(state)
        }
    }

    /**
     * 处理登录结果
     */
    private suspend fun handleLoginResponse(resp: DeviceAuthAndLoginResponse) {
        // When the base class's handleDeviceAuth returns false, processing stops. changePassword
        // and loginResult are then left unchanged.
        if (!handleDeviceAuth(resp.authorization)) {
            return
        }
        // Recorded before success is inspected, so it is updated even when success is an Error.
        changePassword = resp.forcePasswordChange
        resp.success.apply {
            when (this) {
                is StatusOr.Success -> {
                    // Called before loginResult is posted, so observers of true see the staff info
                    // update already issued.
                    staffInfoService.updateCurrentUserStaffInfo()
                    loginResult.postValue(true)
                }

                is StatusOr.Error -> {
                    errorMessage.postValue(message)
                }
            }
        }
    }

    /**
     * 是否首次安装
     */
    fun isFirstInstall(mContext: Context) {
        // These TBS settings are applied only while the user agreement is not yet accepted. The
        // closure below is launched in either case.
        if (!userInfoDao.getUserAgreement()) {
            val map: HashMap<String, Any> = HashMap()
            // 以下两个参数可开启tbs x5 内核的预加载
            map["use_speedy_classloader"] = true
            map["use_dexloader_service"] = true
            QbSdk.initTbsSettings(map)
        }

        viewModelScope.launch(block = LoginViewModelIsFirstInstallClosure(mContext))
    }

    /**
     * 找回密码的校验方式
     */
    val retrieveType: MutableLiveData<Int> by lazy(LoginViewModelRetrieveTypeClosure2)

    /**
     * 获取找回密码的校验方式
     */
    fun getRetrieveType_2() {
        // 再次判断配置
        if (needSetService) {
            errorMessage.postValue("请先进行服务端配置")
            return
        }

        // In client-id mode needSetService does not check the account, so this can return without
        // posting any message.
        val account = this.account ?: return

        viewModelScope.launch {
            loading.postValue(LoadingEntity("正在获取相关信息", true))
            // Passes the account's ucode, which the account getter guarantees is non-empty,
            // together with a companyId that may be "".
            val result = retrievePasswordService.getCheckStyle(companyId, account.ucode)
            result.result(
                LoginViewModelGetRetrieveTypeClosure1x1(this@LoginViewModel),
                LoginViewModelGetRetrieveTypeClosure1x2(this@LoginViewModel)
            )
        }
    }

    /**
     * 可能为空
     */
    val companyId: String
        get() = companyDao.getEnterpriseInfo()?.companyId ?: ""

    /**
     * 可能为空
     */
    protected val account: NetcallAccount?
        get() {
            val netcallAccount = companyDao.getNetcallAccount()
            val ucode = netcallAccount?.ucode
            // Treats a null ucode and an empty one alike, so a non-null result always has a
            // non-empty ucode.
            if (ucode == null || ucode.isEmpty()) {
                return null
            }
            return netcallAccount
        }

    /**
     * 可能为空
     */
    protected val clientId: String
        get() = companyDao.getClientId() ?: ""

    /**
     * 是否需要进行switch设置
     */
    fun needSettingServer() = if (loginType == 1) {
        // Client-id mode (1) needs only a client id. Otherwise a missing company id or account
        // means settings are required.
        clientId.isEmpty()
    } else {
        companyId.isEmpty() || account == null
    }

    /**
     * 获取当前登录类型
     */
    @LoginType
    val loginType: Int
        @LoginType
        get() {
            // Any stored value other than 1 maps to 0. For example, 2 or an unset 0 both give
            // company-id login.
            return when (companyDao.getLoginType()) {
                1 -> {
                    1
                }
                else -> {
                    0
                }
            }
        }

    /**
     * 获取忘记密码页面用的bean
     */
    fun getForgetPasswordBean(type: Int, username: String): ForgetPasswordBean? {
        // 再次判断配置
        if (needSetService) {
            errorMessage.postValue("请先进行服务端配置")
            return null
        }

        // Arguments are positional, so their order must match the ForgetPasswordBean constructor.
        // account is null in client-id mode when no ucode is stored.
        val bean =
            ForgetPasswordBean(
                type,
                loginType,
                clientId,
                companyId,
                account,
                username,
                deviceCode
            )
        return bean
    }

    /**
     * 获取多语言列表
     */
    fun queryLanguageList() {
        // 再次判断配置
        if (needSetService) {
            errorMessage.postValue("请先进行服务端配置")
            return
        }
        viewModelScope.launch {
            loading.postValue(LoadingEntity("正在获取多语言", true))
            // loading is posted before this request, while the guard above runs synchronously on
            // the caller's thread.
            val result = loginService.queryAppMultipleLanguageList()

            result.result(
                LoginViewModelQueryLanguageListClosure1x1(result, this@LoginViewModel),
                LoginViewModelQueryLanguageListClosure1x2(this@LoginViewModel)
            )
            // Keeps the message text but sets the flag to false, after the success or error
            // closure has run.
            loading.postValue(LoadingEntity("正在获取多语言", false))
        }
    }

    /**
     * 获取多语言列表
     */
    val languageListLiveData: MutableLiveData<MultipleLanguageListResp> by lazy(LoginViewModelLanguageListLiveDataClosure2)

    /**
     * 获取保存的密码
     */
    val loginPassword: MutableLiveData<String> by lazy(LoginViewModelLoginPasswordClosure2)
    fun queryLoginPassword() {
        viewModelScope.launch {
            val isSink = userInfoDao.isSavePassword()
            // If saving is disabled, "" is posted even when a password is stored. A null stored
            // password also becomes "".
            if (isSink) {
                val password = userInfoDao.getPassword()
                loginPassword.postValue(password ?: "")
            } else {
                loginPassword.postValue("")
            }
        }
    }

    /**
     * 是否记住密码
     */
    val isSaveLoginPassword: MutableLiveData<Boolean> by lazy(LoginViewModelIsSaveLoginPasswordClosure2)
    fun isSavePassword() {
        viewModelScope.launch {
            // Posts the stored flag as it is. Observers receive it once the coroutine has read the
            // DAO.
            isSaveLoginPassword.postValue(userInfoDao.isSavePassword())
        }
    }

    /**
     * 设置是否记住密码
     */
    fun setIsSavePassword(isSave: Boolean) {
        viewModelScope.launch {
            userInfoDao.setIsavePassword(isSave)
        }
    }

    /**
     * 读取之前选中的语言
     */
    fun getSelectLanguage(): MutableLiveData<LanguageBean> {
        val liveData = MutableLiveData<LanguageBean>()
        // The closure fills the returned LiveData asynchronously, so it starts out with no value.
        viewModelScope.launch(block = LoginViewModelGetSelectLanguageClosure(liveData, this))
        return liveData
    }

    /**
     * 保存选择的语言
     */
    fun putSelectLanguageKey(languageBean: LanguageBean) {
        viewModelScope.launch {
            companyDao.putSelectLanguage(languageBean)
        }
    }

    /**
     * 查询是否需要验证码
     */
    fun getNeedVerifyCode(username: String, password: String, phone: String, phoneCode: String) {
        // 再次判断配置
        if (needSetService) {
            errorMessage.postValue("请先进行服务端配置")
            return
        }

        viewModelScope.launch {
            loading.postValue(LoadingEntity("请稍后...", true))
            // Sends "" as the ucode when no account is stored, because the guard above does not
            // require an account in client-id mode.
            val result = loginService.getLoginNeedVerification(account?.ucode ?: "")
            // The user's input is captured in the success closure for use after the verification
            // answer arrives.
            result.result(
                LoginViewModelGetNeedVerifyCodeClosure1x1(this@LoginViewModel, username, password, phone, phoneCode),
                LoginViewModelGetNeedVerifyCodeClosure1x2(this@LoginViewModel)
            )
        }
    }

    /**
     * 是否需要验证码
     */
    val needVerify: MutableLiveData<Pair<Boolean, String>> by lazy(LoginViewModelNeedVerifyClosure2)


    /**
     * The caller supplies the LiveData, and it is passed to the success closure.
     */
    fun generateCheckCode(sId: String, liveData: MutableLiveData<String>) {
        viewModelScope.launch {
            val result = loginService.generateCheckCode(sId)
            result.result(
                LoginViewModelGenerateCheckCodeClosure1x1(this@LoginViewModel, liveData),
                LoginViewModelGenerateCheckCodeClosure1x2(this@LoginViewModel)
            )
        }
    }

    /***
     * 是否能使用手机号码登录
     */
    val isSupportPhoneLogin: MutableLiveData<Boolean> by lazy(LoginViewModelIsSupportPhoneLoginClosure2)
    fun isSupportSms() {
        viewModelScope.launch {
            // Without a ucode this returns before showing loading, so isSupportPhoneLogin keeps
            // its previous value.
            val ucode = companyDao.getNetcallAccount()?.ucode ?: ""
            if (ucode.isEmpty()) {
                return@launch
            }
            loading.postValue(LoadingEntity("请稍后...", true))
            val result = loginService.isSupportSms(ucode)
            var support = false
            if (result is StatusOr.Success) {
                // support is true only when data is exactly Boolean true. A null, false or
                // non-Boolean payload, or an Error result, leaves it false.
                val data = result.value as SUPResponse<*>
                support = (data.data == true)
            }
            if (!support) {
                // Resets only the stored login method. The selectLoginMethod field and its
                // LiveData are not changed here.
                userInfoDao.putLoginMethodCategory(SelectLoginMethod.PASSWORD)
            }

            isSupportPhoneLogin.postValue(support)
            loading.postValue(LoadingEntity("", false))
        }

    }

    /**
     * 获取手机短信验证码
     */
    fun getPhoneSmsCode(phone: String): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        viewModelScope.launch {
            loading.postValue(LoadingEntity("请稍后...", true))
            // Unlike isSupportSms, there is no early return: an empty ucode is sent when no
            // account is stored.
            val ucode = companyDao.getNetcallAccount()?.ucode ?: ""
            val result = loginService.sendSmsCode(phone, ucode)
            result.result(
                LoginViewModelGetPhoneSmsCodeClosure1x1(liveData, this@LoginViewModel),
                LoginViewModelGetPhoneSmsCodeClosure1x2(this@LoginViewModel)
            )
            // Cleared after the closures run, whether the request succeeded or failed.
            loading.postValue(LoadingEntity("", false))
        }
        return liveData
    }

    /**
     * 输入的账户信息
     */
    var inputUserName: String = ""
    /**
     * Both fields start empty and are not read anywhere in this class's methods.
     */
    var inputPassword: String = ""

    /**
     * 选择的登录方式
     */
    var selectLoginMethod: SelectLoginMethod = SelectLoginMethod.PASSWORD
    /**
     * Filled by querySelectLoginMethod with the stored method.
     */
    val selectLoginMethodLiveData: MutableLiveData<SelectLoginMethod> by lazy(LoginViewModelSelectLoginMethodLiveDataClosure2)

    /**
     * mock deviceCode
     */
    var mockDeviceCode: String? = null
        get() {
            // A non-null value is cached after the first read. If the DAO returns null, the next
            // access asks it again.
            if (field == null) {
                field = companyDao.getMockDeviceCode()
            }
            return field
        }
    fun putMockDeviceCode(mockDeviceCode: String) {
        viewModelScope.launch {
            // The in-memory value is set before persisting, so the getter returns the new code
            // without reading the DAO.
            this@LoginViewModel.mockDeviceCode = mockDeviceCode
            companyDao.putMockDeviceCode(mockDeviceCode)
        }
    }

    fun querySelectLoginMethod() {
        viewModelScope.launch {
            // The field is updated before posting, so login() uses the stored method even before
            // observers react.
            selectLoginMethod = userInfoDao.getLoginMethodCategory()
            selectLoginMethodLiveData.postValue(selectLoginMethod)
        }
    }
}
