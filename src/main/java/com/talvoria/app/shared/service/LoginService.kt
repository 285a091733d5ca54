/*
 * Drives the login flow. A company id or a client id is resolved through the app server, the
 * device's authorization is checked, and the enabled accounts are listed or the user is
 * authenticated against the product address. The results are stored in companyDao, userInfoDao and
 * the local accounts database. fetchCompanyInfoAndDeviceAuthStatus stores the product, netcall and
 * socket addresses and the enterprise info as a side effect, so it has to run before any method
 * that reads those values back from companyDao. Public login methods return the
 * device-authorization status together with the operation result, so callers can tell a blocked
 * device from a failed login. Device-token registration and the login log are launched in the
 * background and are not awaited.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.currentDateTime
import com.talvoria.app.shared.currentTodayDate
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.updateOldHttpHeaders
import com.talvoria.app.shared.updateTokenAndRefreshToken
import com.talvoria.app.shared.api.AppServerApi
import com.talvoria.app.shared.api.AuthenticationApi
import com.talvoria.app.shared.api.EventTrackingApi
import com.talvoria.app.shared.api.GetProjectUnitApi
import com.talvoria.app.shared.api.LoginVerificationApi
import com.talvoria.app.shared.api.VersionCheckApi
import com.talvoria.app.shared.api.requset.LoginLogParam
import com.talvoria.app.shared.api.requset.RegisterDeviceTokenRequest
import com.talvoria.app.shared.api.requset.UploadLoginLogRequest
import com.talvoria.app.shared.api.response.CompanySaasInfo
import com.talvoria.app.shared.api.response.EnterpriseInfoEntity
import com.talvoria.app.shared.api.response.GenerateCheckCodeResponse
import com.talvoria.app.shared.api.response.LoginResponse
import com.talvoria.app.shared.api.response.LoginResponseStatus
import com.talvoria.app.shared.api.response.MultipleLanguageListResp
import com.talvoria.app.shared.api.response.MutilLanguageResponse
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.api.response.ProjectUnitItem
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.api.response.UseChkCodeResponse
import com.talvoria.app.shared.api.response.ValidateUserResponse
import com.talvoria.app.shared.api.response.WaterMarkResponse
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.bean.SwitchAccountBean
import com.talvoria.app.shared.bean.toSwitchAccountBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.LocalAccounts
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.domain.EnterpriseInfo
import com.talvoria.app.shared.domain.OrgInfo
import com.talvoria.app.shared.http.HttpStatus
import io.ktor.util.decodeBase64String
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Every dependency is a Koin inject delegate, so each one is looked up lazily on first use.
 * NGDatabase is the exception: it is injected again inside the methods that need it.
 */
class LoginService : KoinComponent {
    private val deviceInfoDao: DeviceInfoDao by inject()
    private val pushService: PushService by inject()
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val appServerApi: AppServerApi by inject()
    private val authenticationApi: AuthenticationApi by inject()
    private val systemBehavior: SystemBehavior by inject()
    private val aes: Aes by inject()
    private val chatHttpService: ChatHttpService by inject()
    private val eventTrackingApi: EventTrackingApi by inject()
    private val versionCheckApi: VersionCheckApi by inject()
    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject()
    /**
     * Coroutines launched here are fire-and-forget. The methods that start them return before the
     * launched work runs or finishes.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main)
    private val loginVerificationApi: LoginVerificationApi by inject()
    private val staffInfoService: StaffInfoService by inject()
    private val getProjectUnitApi: GetProjectUnitApi by inject()

    /**
     * Checks that the company exists and that this device is authorized, then asks the version
     * adapter for the enabled accounts. When needValidateUser is set, the list is narrowed to the
     * accounts authorized for the company. For example, authorized accounts "A01,A02" and enabled
     * ucodes A01 and A03 give [A01]. Every early exit still carries the device status, except a
     * lookup failure, which reports NOT_FOUND in both slots.
     */
    suspend fun getAccounts(companyId: String): DeviceAuthAndGetAccountResponse {
        // Whatever the failure kind, an error from the address lookup is reported as NOT_FOUND in
        // both halves of the response.
        val res = appServerApi.getCompanyIdAddress(companyId, aes)
        when (res) {
            is StatusOr.Error -> return DeviceAuthAndGetAccountResponse(
                StatusOr.Error(res.message, Failure.NOT_FOUND),
                StatusOr.Error(res.message, Failure.NOT_FOUND)
            )

            is StatusOr.Success<EnterpriseInfoEntity> -> {
                // A null validateInPrivate is stored as false.
                companyDao.putIsPrivateService(res.value.validateInPrivate ?: false)

                companyDao.putProductAddress(res.value.productAdr)
            }
        }

        val checkAuthorizedStatus =
            fetchCompanyInfoAndDeviceAuthStatus(companyId).getDeviceAuthStatus()

        if (!checkAuthorizedStatus.isDeviceAuthorized()) return DeviceAuthAndGetAccountResponse(
            checkAuthorizedStatus,
            StatusOr.Error("设备验证失败", Failure.FORBIDDEN)
        )

        // The address comes from versionAdapterFactoryService, not from the lookup above. A null
        // address stops the flow here, before any account request is made.
        val productAddress = versionAdapterFactoryService.getAddress() ?: return DeviceAuthAndGetAccountResponse(
            checkAuthorizedStatus,
            StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        )
        val versionAdapterResult = versionAdapterFactoryService.getVersionAdapterApi()
            .getAppEnableList(productAddress)

        // 获取账套号列表
        return if (versionAdapterResult is StatusOr.Success && versionAdapterResult.value.httpStatus == HttpStatus.SUCCESS) {
            val allEnableAccounts = versionAdapterResult.value.data
            if (allEnableAccounts.isEmpty()) DeviceAuthAndGetAccountResponse(
                checkAuthorizedStatus,
                StatusOr.Error("该企业号对应的账套号为空，请检查企业号输入是否正确", Failure.NOT_FOUND)
            )
            else {
                var enableAccounts = allEnableAccounts
                // When needValidateUser is set, a missing authorized-accounts string is treated as
                // having no usable account.
                if (systemBehavior.needValidateUser) {
                    val accountsStr = companyDao.getAuthorizedAccounts()
                        ?: return DeviceAuthAndGetAccountResponse(
                            checkAuthorizedStatus,
                            StatusOr.Error("无可用账套", Failure.NOT_FOUND)
                        )
                    // The split does not trim. An entry such as " A02", written with a space after
                    // the comma, will never match a ucode.
                    val accounts = accountsStr.split(",")
                    enableAccounts = enableAccounts.filter { accounts.contains(it.ucode) }
                }
                // Filtering can empty a non-empty list. That case reports the same error as a
                // missing authorized-accounts string.
                if (enableAccounts.isEmpty()) DeviceAuthAndGetAccountResponse(
                    checkAuthorizedStatus,
                    StatusOr.Error("无可用账套", Failure.NOT_FOUND)
                )
                else DeviceAuthAndGetAccountResponse(
                    checkAuthorizedStatus,
                    StatusOr.Success(enableAccounts)
                )
            }
        } else DeviceAuthAndGetAccountResponse(
            checkAuthorizedStatus,
            when (versionAdapterResult) {
                is StatusOr.Error -> StatusOr.Error(versionAdapterResult.message, versionAdapterResult.failure)
                else -> StatusOr.Error("获取账套号失败", Failure.UNKNOWN)
            }
        )
    }

    /**
     * Sends "n" as the device token, which the registerDeviceToken doc marks as deleting the
     * device. Nothing is sent when no netcall account is stored at the time the coroutine runs.
     */
    private fun unregisterDeviceToken() {
        serviceScope.launch(commonCoroutineContext) {
            companyDao.getNetcallAccount()?.let { registerDeviceToken(it, "n") }
        }
    }

    /**
     * Re-registers the device token only when the stored registration marker differs from
     * currentTodayDate, which limits it to at most once per day. The login log is skipped on
     * retries; autoLogin's client-id path passes isRetry as true.
     */
    private fun uploadEventTracking(isRetry: Boolean) {
        serviceScope.launch(commonCoroutineContext) {
            companyDao.getNetcallAccount()?.let {
                if (userInfoDao.getNetcallRegisterDevice() != currentTodayDate)
                    registerDeviceToken(it)
            }

            if (!isRetry) {
                // A missing company id, user name or account ucode is sent as an empty string
                // instead of skipping the upload.
                val params = LoginLogParam(
                    companyDao.getEnterpriseInfo()?.companyId ?: "",
                    userInfoDao.getUserName() ?: "",
                    deviceInfoDao.deviceCode,
                    account = companyDao.getNetcallAccount()?.ucode ?: "",
                    appversion = deviceInfoDao.version,
                    mobileos = deviceInfoDao.deviceType,
                    usetime = currentDateTime
                )
                eventTrackingApi.uploadLoginEventTrackingLog(
                    UploadLoginLogRequest("login", params)
                )
            }
        }
    }

    /**
     * Validates the company and requires the device to be authorized before delegating to login.
     * The validated response is passed on so that login can use its product address.
     */
    suspend fun loginWithCompanyId(
        companyId: String,
        netcallAccount: NetcallAccount,
        loginBean: LoginBean
    ): DeviceAuthAndLoginResponse {
        val validateRes =
            fetchCompanyInfoAndDeviceAuthStatus(companyId)
        val deviceAuth = validateRes.getDeviceAuthStatus()
        if (!deviceAuth.isDeviceAuthorized()) return DeviceAuthAndLoginResponse(
            deviceAuth,
            StatusOr.Error("设备验证失败", Failure.FORBIDDEN)
        )
        return login(
            companyId,
            loginBean,
            netcallAccount,
            (validateRes as StatusOr.Success<ValidateUserResponse>).value,
            deviceAuth
        )
    }

    /**
     * The client id is stored before it is resolved, so it stays stored even when the lookup
     * fails. The device status is always reported as AUTHORIZED on this path, because only the
     * company validation result is checked, never the device authorization.
     */
    suspend fun loginWithClientId(
        clientId: String,
        loginBean: LoginBean
    ): DeviceAuthAndLoginResponse {
        companyDao.putClientId(clientId)
        when (val res = getCompanyIdAndNetcallAccount(clientId)) {
            is StatusOr.Error -> return DeviceAuthAndLoginResponse(
                StatusOr.Success("AUTHORIZED"),
                res
            )

            else -> {
                // The first element of the pair is the company id (ocode) and the second is the
                // account built from the client-id lookup.
                val companyId = (res as StatusOr.Success<Pair<String, NetcallAccount>>).value.first
                val netcallAccount = res.value.second
                val validateRes = fetchCompanyInfoAndDeviceAuthStatus(companyId)
                when (validateRes) {
                    is StatusOr.Error -> return DeviceAuthAndLoginResponse(
                        StatusOr.Success("AUTHORIZED"),
                        validateRes
                    )

                    else -> return login(
                        companyId,
                        loginBean,
                        netcallAccount,
                        (validateRes as StatusOr.Success<ValidateUserResponse>).value,
                        StatusOr.Success("AUTHORIZED")
                    )
                }
            }
        }
    }

    /**
     * Resolves and validates the client's company, which persists its addresses, then refreshes
     * the product info. It returns Success(true) even if the product-info request fails, because
     * getAndSetProductInfo ignores errors.
     */
    suspend fun setClientLoginInfo(clientId: String): StatusOr<Boolean> {
        companyDao.putClientId(clientId)
        when (val res = getCompanyIdAndNetcallAccount(clientId)) {
            is StatusOr.Error -> return res
            else -> {
                companyDao.putClientId(clientId)
                val companyId = (res as StatusOr.Success<Pair<String, NetcallAccount>>).value.first
                val validateRes = fetchCompanyInfoAndDeviceAuthStatus(companyId)
                when (validateRes) {
                    is StatusOr.Error -> return validateRes
                    else -> {
                        val productAddress = companyDao.getProductAddress() ?: ""
                        getAndSetProductInfo(productAddress)
                    }
                }
            }
        }
        return StatusOr.Success(true)
    }

    /**
     * An empty client id marks the session as company-id based rather than client-id based. The
     * product info is refreshed from whatever address is already stored.
     */
    suspend fun setCompanyLoginInfo(account: NetcallAccount): StatusOr<Boolean> {
        companyDao.putNetcallAccount(account)
        companyDao.putClientId("")
        val productAddress = companyDao.getProductAddress() ?: ""
        getAndSetProductInfo(productAddress)
        return StatusOr.Success(true)
    }

    /**
     * The server logout is attempted only when both the product address and the history code are
     * stored, and its result is ignored. The token unregistration runs in the background, so it
     * may read companyDao after the local logout data has been removed below.
     */
    suspend fun logout(): StatusOr<Boolean> {
        companyDao.getProductAddress()?.let { address ->
            userInfoDao.getHistoryCode()?.let { authenticationApi.logout(address, "logout", it) }
        }
        chatHttpService.netcallAddress = ""
        unregisterDeviceToken()
        pushService.logoutUpdatePushStatus()
        userInfoDao.removeLogoutInfo()
        companyDao.removeLogoutInfo()
        return StatusOr.Success(true)
    }

    /**
     * The auto-login flag read here is set to true by every successful login.
     */
    fun canAutoLogin(): Boolean {
        return userInfoDao.getAutoLogin()
    }

    /**
     * Rebuilds the login request from the stored company id, account, user name and password, and
     * fails fast with NOT_FOUND if any of the first three is missing. With login type 1 (client-id
     * mode) the device check is skipped and login runs as a retry. Every other login type goes
     * through the full company-id flow.
     */
    suspend fun autoLogin(): DeviceAuthAndLoginResponse {
        val companyId = companyDao.getEnterpriseInfo()?.companyId ?: return DeviceAuthAndLoginResponse(
            StatusOr.Error("企业号不存在", Failure.NOT_FOUND),
            StatusOr.Error("企业号不存在", Failure.NOT_FOUND)
        )
        val netcallAccount = companyDao.getNetcallAccount() ?: return DeviceAuthAndLoginResponse(
            StatusOr.Error("账户为空", Failure.NOT_FOUND),
            StatusOr.Error("账户为空", Failure.NOT_FOUND)
        )
        val loginBean = LoginBean(
            username = userInfoDao.getUserName() ?: return DeviceAuthAndLoginResponse(
                StatusOr.Error("用户为空", Failure.NOT_FOUND),
                StatusOr.Error("用户为空", Failure.NOT_FOUND)
            ),
            password = userInfoDao.getPassword() ?: "",
            autoLogin = true
        )
        // A stored MC project unit is carried into the request, so the user logs back into the
        // same project.
        companyDao.getMCProjectUnit()?.let {
            loginBean.projectUnitId = it.phId
            loginBean.projectId = it.relProject
            loginBean.currentProduct = "mc"
        }
        return when (companyDao.getLoginType()) {
            1 ->
                fetchCompanyInfoAndDeviceAuthStatus(companyId).let {
                    when (it) {
                        is StatusOr.Error -> DeviceAuthAndLoginResponse(
                            StatusOr.Success("AUTHORIZED"),
                            it
                        )

                        is StatusOr.Success -> login(
                            companyId,
                            loginBean,
                            netcallAccount,
                            it.value,
                            StatusOr.Success("AUTHORIZED"),
                            true
                        )
                    }
                }

            else -> loginWithCompanyId(companyId, netcallAccount, loginBean)
        }

    }

    /**
     * Authenticates against the product address taken from the validated company info. On success
     * it stores the org info, credentials, tokens and user details, then records the account
     * locally. Any failed or incomplete response clears the access and refresh tokens. The
     * returned changePwd value is taken from the login response.
     */
    private suspend fun login(
        companyId: String,
        loginBean: LoginBean,
        netcallAccount: NetcallAccount,
        validateRes: ValidateUserResponse,
        deviceAuth: StatusOr<String>,
        isRetry: Boolean = false,
    ): DeviceAuthAndLoginResponse {
        val productAddress = validateRes.enterpriseInfoEntity?.productAdr
            ?: return DeviceAuthAndLoginResponse(
                deviceAuth,
                StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
            )
        // The password is DES-encrypted with a fixed key that is Base64-decoded from a literal.
        // The plain password is kept in loginBean.password, which is stored further down.
        loginBean.encryptPassword = aes.desEncrypt(loginBean.password, "ZCgzRDA7SWE=".decodeBase64String())
        val res = authenticationApi.login(
            productAddress,
            loginBean,
            netcallAccount,
            deviceInfoDao.deviceCode,
            companyDao.getSelectLanguage()?.key ?: "",
            isRetry
        )
        when (res) {
            is StatusOr.Success<LoginResponse> -> {
                // Only the first value of the custom_headers response header is kept, and it is
                // stored per company id. An empty or missing header leaves the previously stored
                // value unchanged.
                val customHeaders =
                    res.headers["custom_headers"]?.firstOrNull()
                if (!customHeaders.isNullOrEmpty())
                    userInfoDao.putCustomHeaders(companyId, customHeaders)
                val loginResponse = res.value
                when (loginResponse.status) {
                    LoginResponseStatus.SUCCESS -> {
                        // A response marked SUCCESS that lacks any of orgId, orgCode or orgName is
                        // still treated as unauthorized, and the tokens are cleared.
                        val orgInfo = handleOrgInfo(loginResponse)
                        if (orgInfo == null) {
                            val out =
                                DeviceAuthAndLoginResponse(
                                    deviceAuth,
                                    StatusOr.Error("登录信息获取失败", Failure.UNAUTHORIZED)
                                )
                            updateTokenAndRefreshToken("", "", userInfoDao)
                            return out
                        }
                        // Company credentials, org info and account are persisted only after both
                        // the status check and the org check have passed. A failed login therefore
                        // leaves them untouched.
                        persistCompanyCredentials(companyId, validateRes)
                        companyDao.putOrgInfo(orgInfo)
                        companyDao.putNetcallAccount(netcallAccount)
                        updateTokenAndRefreshToken(
                            loginResponse.accessToken,
                            loginResponse.refreshToken,
                            userInfoDao
                        )
                    }

                    else -> {
                        updateTokenAndRefreshToken("", "", userInfoDao)
                        return DeviceAuthAndLoginResponse(
                            deviceAuth,
                            StatusOr.Error(
                                loginResponse.errMsg ?: "登录失败",
                                Failure.UNAUTHORIZED
                            )
                        )
                    }
                }

                loginResponse.userId?.let { userInfoDao.putUserId(it) }
                loginResponse.hrId?.let { userInfoDao.putHrId(it) }
                // The user number from the server takes precedence. The typed user name is stored
                // only when the server returns none.
                if (!loginResponse.userNo.isNullOrEmpty())
                    userInfoDao.putUserName(loginResponse.userNo)
                else userInfoDao.putUserName(loginBean.username)
                userInfoDao.putUserNickName(loginResponse.userNickName ?: "")
                updateOldHttpHeaders(companyDao, userInfoDao)
                userInfoDao.putAutoLogin(true)
                loginResponse.historyCode?.let { userInfoDao.putHistoryCode(it) }

                // 密码修改状态
                userInfoDao.putChangePwd(loginResponse.changePwd)

                loginResponse.businessOppSpecial?.let { userInfoDao.putBusinessOppSpecial(it) }
                loginResponse.changePwdMsg?.let { userInfoDao.putChangePwdMsg(it) }
                // The password is stored so that autoLogin can rebuild the request, and it is read
                // back for the local account record below.
                userInfoDao.putPassword(loginBean.password)

                val localAccountInfo = inject<NGDatabase>().value.localAccountsQueries

                // The client id is saved only in login type 1. The account is serialized to JSON
                // so that a later switchLogin can restore it.
                localAccountInfo.insertOrReplaceAccount(
                    LocalAccounts(
                        loginBean.username,
                        loginResponse.userNickName ?: "",
                        companyId,
                        companyDao.getEnterpriseInfo()?.name ?: "",
                        if (companyDao.getLoginType() == 1) companyDao.getClientId() else "",
                        defaultJson.encodeToString(NetcallAccount.serializer(), netcallAccount),
                        userInfoDao.getPassword() ?: "",
                    )
                )

                // 上传日志
                uploadEventTracking(isRetry)

                // changePwd is parsed as an integer. A non-numeric value falls back to 0, so "2"
                // gives 2 and "yes" gives 0.
                val changePwd =
                    try {
                        loginResponse.changePwd.toInt()
                    } catch (e: Exception) {
                        if ("1" == loginResponse.changePwd) 1 else 0
                    }
                return DeviceAuthAndLoginResponse(deviceAuth, StatusOr.Success(true), changePwd)
            }

            is StatusOr.Error -> return DeviceAuthAndLoginResponse(
                deviceAuth,
                StatusOr.Error(res.message, res.failure)
            )
        }
    }

    /**
     * Errors are ignored. The stored product info is replaced only on success.
     */
    private suspend fun getAndSetProductInfo(productAddress: String) {
        val productInfo = versionCheckApi.getProductInfo(productAddress)
        if (productInfo is StatusOr.Success) companyDao.putProductInfo(productInfo.value)
    }

    /**
     * Maps errCode "-1" and "-3" and a missing enterprise entity to errors. Every other code,
     * including "-2" (device not assigned), counts as success: the company info is persisted and
     * the response is returned, so getDeviceAuthStatus can still inspect "-2".
     */
    private suspend fun fetchCompanyInfoAndDeviceAuthStatus(companyId: String): StatusOr<ValidateUserResponse> {
        return when (
            val validateUserResponse = appServerApi.validateUser(
                companyId,
                versionAdapterFactoryService.getValidateUserDeviceCode(companyId),
                aes
            ).also { NGLog.debug("LoginService","validateUserResponse=$it") }
        ) {
            is StatusOr.Success<ValidateUserResponse> -> {
                when {
                    validateUserResponse.value.enterpriseInfoEntity == null -> {
                        StatusOr.Error("企业信息不存在", Failure.NOT_FOUND)
                    }
                    validateUserResponse.value.errCode == "-1" ->
                        StatusOr.Error("企业号无效", Failure.NOT_FOUND)
                    validateUserResponse.value.errCode == "-3" ->
                        StatusOr.Error("未知错误", Failure.UNKNOWN)
                    else -> {
                        // Company info is persisted only on this branch. A rejected company id
                        // leaves the previous addresses and enterprise info in place.
                        persistCompanyInfo(validateUserResponse.value)
                        return StatusOr.Success(validateUserResponse.value)
                    }
                }
            }
            is StatusOr.Error -> StatusOr.Error(
                validateUserResponse.message,
                validateUserResponse.failure
            )
        }
    }

    /**
     * [companyId] 企业号
     * [ValidateUserResponse.errCode] -1 企业号无效
     * [ValidateUserResponse.errCode] -2 设备未分配
     */
    suspend fun fetchDeviceAuthStatusByCompanyId(companyId: String): StatusOr<String> {
        // The company info is persisted here as well, even though only the device status is
        // returned.
        return fetchCompanyInfoAndDeviceAuthStatus(companyId).getDeviceAuthStatus()
    }

    /**
     * [clientId] 客户号
     * [CompanySaasInfo.statusCode] 不为200时返回错误信息
     */
    suspend fun getCompanyIdAndNetcallAccount(
        clientId: String
    ): StatusOr<Pair<String, NetcallAccount>> {
        // A transport success still fails unless statusCode is 200. The ucode and the second field
        // of the NetcallAccount are both set to data.account.
        return when (val accountResponse = appServerApi.fetchCompanyInfoByClientId(clientId)) {
            is StatusOr.Success<CompanySaasInfo> -> {
                if (accountResponse.value.statusCode != 200)
                    return StatusOr.Error(accountResponse.value.errorMessage, Failure.BAD_REQUEST)
                accountResponse.value.data?.ocode?.let {
                    return StatusOr.Success(
                        it to NetcallAccount(
                            accountResponse.value.data.account,
                            accountResponse.value.data.account
                        )
                    )
                }

                // Reached when data is null or has no ocode.
                StatusOr.Error("客户号不存在", Failure.BAD_REQUEST)
            }

            is StatusOr.Error -> StatusOr.Error(
                accountResponse.message,
                accountResponse.failure
            )
        }
    }

    /**
     * [StatusOr.Success.value]
     * AUTHORIZED 已认证
     * AUTHORIZING 认证中
     * UNAUTHORIZED 未认证
     */
    private fun StatusOr<ValidateUserResponse>.getDeviceAuthStatus(): StatusOr<String> =
        if (!systemBehavior.needValidateUser) StatusOr.Success("AUTHORIZED")
        else when (this) {
            is StatusOr.Error -> this
            is StatusOr.Success<ValidateUserResponse> -> if (this.value.errCode == "-2")
                // An errCode of "-2" takes precedence over authStat. Otherwise "01" means
                // AUTHORIZED, "00" means AUTHORIZING, and any other value, including null, means
                // UNAUTHORIZED. For example, "00" makes isDeviceAuthorized false, so getAccounts
                // returns FORBIDDEN.
                StatusOr.Error("设备未分配", Failure.FORBIDDEN)
            else when (
                this.value.authInfoEntity?.authStat
            ) {
                "01" -> StatusOr.Success("AUTHORIZED")
                "00" -> StatusOr.Success("AUTHORIZING")
                else -> StatusOr.Success("UNAUTHORIZED")
            }
        }

    /**
     * Only Success("AUTHORIZED") passes. AUTHORIZING, UNAUTHORIZED and every error count as not
     * authorized.
     */
    private fun StatusOr<String>.isDeviceAuthorized() = when (this) {
        is StatusOr.Success -> value == "AUTHORIZED"
        else -> false
    }

    /**
     * Returns null unless orgId, orgCode and orgName are all present.
     */
    private fun handleOrgInfo(resp: LoginResponse): OrgInfo? {
        val orgInfo = with(resp) {
            if (orgCode == null || orgId == null || orgName == null) null
            else OrgInfo(orgId, orgCode, orgName)
        }
        return orgInfo
    }

    private fun handleEnterpriseInfo(info: EnterpriseInfoEntity): EnterpriseInfo =
        with(info) {
            // Only the enterprise name, the serial number and the product entry of netcallAddress
            // are carried into the domain object.
            EnterpriseInfo(
                enterpriseName,
                enterpriseSn,
                netcallAddress.product
            )
        }

    /**
     * 注册deviceToken（传"n"为删除设备）
     */
    suspend fun registerDeviceToken(
        account: NetcallAccount,
        deviceToken: String = deviceInfoDao.deviceCode
    ): StatusOr<String> {
        // Needs the netcall address stored by fetchCompanyInfoAndDeviceAuthStatus and fails with
        // NOT_FOUND without it. The user id is the staff cNo when it is non-empty, otherwise the
        // user name, otherwise an empty string. The success callback records the registration that
        // uploadEventTracking compares with currentTodayDate.
        return authenticationApi.registerDeviceToken(
            companyDao.getNetCallAddress()
                ?: return StatusOr.Error("productAddress为空", Failure.NOT_FOUND),
            RegisterDeviceTokenRequest(
                token = deviceToken,
                osType = deviceInfoDao.deviceType,
                userId =
                userInfoDao.getStaffInfo()?.cNo?.takeIf { it.isNotEmpty() }
                    ?: userInfoDao.getUserName() ?: "",
                account = account.ucode
            )
        )
            .also { statusOr ->
                statusOr.result({ userInfoDao.putNetcallRegisterDevice() })
            }
    }

    private fun registerPush() {
        serviceScope.launch {
            if (userInfoDao.getPushToken().isEmpty()) {
                pushService.registerAndroid("", "", "", "", "")
            }
        }
    }

    /**
     * Stores the addresses, enterprise info, auth phone number and authorized-accounts string from
     * a validated company. Phone and accounts are written only when present, so stale values are
     * not cleared when they are absent.
     */
    private fun persistCompanyInfo(validateRes: ValidateUserResponse) {
        validateRes.enterpriseInfoEntity?.let {
            companyDao.putProductAddress(it.productAdr)
            companyDao.putNetCallAddress(it.netcallAddress.uiAuthenticationBaseUrl)
            companyDao.putSocketAddress(it.netcallAddress.socketBaseUrl)
            val enterpriseInfo = handleEnterpriseInfo(it)
            // When the stored company id differs from the new one, the cached user name and
            // account are reset. A missing stored id counts as "", so the first company ever
            // validated also triggers the reset.
            if (companyDao.getEnterpriseInfo()?.companyId ?: "" != enterpriseInfo.companyId) {
                // 企业号不一致时清空缓存的用户名和账套号
                userInfoDao.putUserName("")
                companyDao.putNetcallAccount(NetcallAccount("", ""))
            }
            companyDao.putEnterpriseInfo(enterpriseInfo)
        }
        validateRes.authInfoEntity?.cellPhoneNumber?.let { companyDao.putAuthPhoneNumber(it) }
        validateRes.accountAuthSituation?.let { companyDao.putAuthorizedAccounts(it) }
    }

    /**
     * The app key and app secret are decrypted with a key formed from the literal prefix plus the
     * company id. Because of that, the same ciphertext decrypts differently for another company.
     */
    private fun persistCompanyCredentials(companyId: String, validateRes: ValidateUserResponse) {
        validateRes.enterpriseInfoEntity?.let {
            userInfoDao.putAppKey(
                aes.aesDecrypt(
                    it.appKey,
                    "SECRET_KEY_PREFIX$companyId"
                )
            )
            userInfoDao.putAppSecret(
                aes.aesDecrypt(
                    it.appSecret,
                    "SECRET_KEY_PREFIX$companyId"
                )
            )
        }
    }

    /**
     * 获取水印信息
     */
    suspend fun queryWaterMarker(): StatusOr<WaterMarkResponse> {
        // A missing product address is sent as an empty string rather than returning an error.
        val productAddress = companyDao.getProductAddress()
        return appServerApi.getAppWaterMark(productAddress ?: "", "AutoWaterMark")
    }

    /**
     * 获取多语言信息
     */
    suspend fun queryAppMutilLanguage(id: String): StatusOr<MutilLanguageResponse> {
        // The nullable address is passed through unchanged to the API.
        val productAddress = companyDao.getProductAddress()
        return appServerApi.getAppMultiLanguage(productAddress, id)
    }

    /**
     * 多语言文字列表
     */
    suspend fun queryAppMultipleLanguageList(): StatusOr<MultipleLanguageListResp> {
        val productAddress = companyDao.getProductAddress()
        // Both a null and an empty address are rejected before any request is made.
        return if (!productAddress.isNullOrEmpty()) {
            appServerApi.getMultipleLanguageList(productAddress)
        } else StatusOr.Error("请先输入", Failure.CLIENT_ERROR)
    }

    /**
     * Refreshes the product info first, then asks the server whether a check code is needed. It
     * asks only when the server supports version 6.1 P2 and the login type is 0. In every other
     * case it answers that no code is needed.
     */
    suspend fun getLoginNeedVerification(uCode: String): StatusOr<UseChkCodeResponse> {
        val productAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
            "服务器地址不存在",
            Failure.NOT_FOUND
        )
        getAndSetProductInfo(productAddress)
        val clientType = companyDao.getLoginType()
        return if (versionAdapterFactoryService
                .checkVersionCanUse(NGServerVersion.VERSION_6_1_P2) && clientType == 0
        ) {
            // checkNotNull throws if the server reports success without data.
            loginVerificationApi.useChkCode(
                productAddress,
                uCode
            ).then<UseChkCodeResponse, StatusOr<UseChkCodeResponse>>(
                onSuccess = {
                    if (it.success) StatusOr.Success(checkNotNull(it.data))
                    else StatusOr.Error(it.msg ?: "", Failure.BAD_REQUEST)
                },
                onFail = {
                    // 接口不存在(404)时默认不需要验证码
                    if (it.failure == Failure.NOT_FOUND) StatusOr.Success(
                        UseChkCodeResponse(
                            false,
                            ""
                        )
                    )
                    else it as StatusOr<UseChkCodeResponse>
                }
            )
        } else StatusOr.Success(UseChkCodeResponse(false, ""))

    }

    /**
     * A SUP result with success false becomes BAD_REQUEST carrying the server message, while
     * transport errors are passed through unchanged.
     */
    suspend fun generateCheckCode(sid: String): StatusOr<GenerateCheckCodeResponse> {
        val productAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
            "服务器地址不存在",
            Failure.NOT_FOUND
        )
        return loginVerificationApi.generateCheckCode(
            productAddress,
            sid
        ).then(
            onSuccess = {
                if (it.success) StatusOr.Success(checkNotNull(it.data))
                else StatusOr.Error(it.msg ?: "", Failure.BAD_REQUEST)
            },
            onFail = { it }
        )
    }

    /**
     * Servers below version 6.5 get CLIENT_ERROR without any request being sent.
     */
    suspend fun isSupportSms(uCode: String): StatusOr<SUPResponse<Boolean>> {
        val productAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
            "服务器地址不存在",
            Failure.NOT_FOUND
        )
        return if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5))
            loginVerificationApi.checkSmsOpen(productAddress, uCode)
        else StatusOr.Error("版本不支持", Failure.CLIENT_ERROR)
    }

    /**
     * Has the same version 6.5 gate as isSupportSms. Note the argument order expected by the API:
     * address, uCode, then phone.
     */
    suspend fun sendSmsCode(
        phone: String,
        uCode: String
    ): StatusOr<SUPResponse<String>> {
        val productAddress = companyDao.getProductAddress() ?: return StatusOr.Error(
            "服务器地址不存在",
            Failure.NOT_FOUND
        )
        return if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5))
            loginVerificationApi.sendSmsCode(
                productAddress, uCode, phone
            )
        else StatusOr.Error("版本不支持", Failure.CLIENT_ERROR)
    }

    /**
     * The row is removed by company id and user name together.
     */
    suspend fun deleteLocalAccount(
        companyId: String,
        username: String
    ) {
        inject<NGDatabase>().value.localAccountsQueries.deleteAccount(
            companyId, username
        )
    }

    /**
     * Lists the stored accounts and moves the one matching the current user and company to the
     * front. The scan runs from the end, so the last matching row wins. For example, [a, b, c]
     * with b current gives [b, a, c].
     */
    suspend fun getAllLocalAccount(): List<SwitchAccountBean> {
        val localAccounts = inject<NGDatabase>().value.localAccountsQueries.getAllAccounts()
            .executeAsList()
        return if (localAccounts.isNotEmpty()) {
            val toList = localAccounts.toMutableList()
            val listIterator = localAccounts.listIterator(localAccounts.size)
            var currentAccount: LocalAccounts? = null
            while (listIterator.hasPrevious()) {
                val item = listIterator.previous()
                if (userInfoDao.getUserName() == item.user_no &&
                    companyDao.getEnterpriseInfo()?.companyId == item.company_id
                ) {
                    currentAccount = item
                    break
                }
            }
            // When no row matches, the stored order is returned unchanged.
            if (currentAccount != null) {
                toList.remove(currentAccount)
                toList.add(0, currentAccount)
            }
            return toList.map { it.toSwitchAccountBean() }
        } else emptyList()
    }

    /**
     * Logs in as a stored account and refreshes product and staff info afterwards. The client-id
     * path is used when the account has a client id, otherwise the company-id path.
     */
    suspend fun switchLogin(
        account: SwitchAccountBean
    ): StatusOr<String> {
        val loginBean = LoginBean(
            username = account.userNo,
            password = account.pwd,
            autoLogin = true
        )
        // The MC project unit is looked up by client id when one exists, otherwise by company id.
        if (!account.clientId.isNullOrEmpty()) {
            companyDao.getMCProjectUnit(account.clientId)
        } else {
            companyDao.getMCProjectUnit(account.companyId)
        }?.let {
            loginBean.projectUnitId = it.phId
            loginBean.projectId = it.relProject
            loginBean.currentProduct = "MC"
        }
        val loginResult = if (account.clientId.isNullOrEmpty())
            loginWithCompanyId(account.companyId, account.netcallAccount, loginBean)
        else
            loginWithClientId(account.clientId, loginBean)

        // Both the device status and the login result must be successes, and the login value must
        // be true. Any other outcome collapses to a single generic UNKNOWN error.
        if (loginResult.authorization !is StatusOr.Success ||
            loginResult.success !is StatusOr.Success ||
            !(loginResult.success as StatusOr.Success<Boolean>).value
        ) return StatusOr.Error("切换账号失败", Failure.UNKNOWN)

        getAndSetProductInfo(companyDao.getProductAddress() ?: "")
        // The switch reports success only if the staff info update also succeeds. Otherwise that
        // update's error is returned.
        return when (val updateResult = staffInfoService.updateCurrentUserStaffInfo()) {
            is StatusOr.Success -> StatusOr.Success("")
            is StatusOr.Error -> updateResult
        }
    }

    /**
     * In login type 1 the account argument is treated as a client id. It is resolved to a company,
     * whose validation stores the product address that is then read back. Other login types use
     * the stored address, or an empty string when none is stored.
     */
    suspend fun getProjectUnit(userCode: String, account: String):
            StatusOr<SUPResponse<List<ProjectUnitItem>>> {
        val productAddress = if (companyDao.getLoginType() == 1) {
            val companyIdAndAccount = getCompanyIdAndNetcallAccount(account)
            if (companyIdAndAccount !is StatusOr.Success)
                return StatusOr.Error("获取服务器信息失败", Failure.NET_ERROR)
            fetchCompanyInfoAndDeviceAuthStatus(companyIdAndAccount.value.first)
            companyDao.getProductAddress() ?: return StatusOr.Error(
                "服务器地址不存在",
                Failure.NOT_FOUND
            )
        } else companyDao.getProductAddress() ?: ""
        return getProjectUnitApi.getProjectUnit(productAddress, userCode, account)
    }
}

/** SUP 接口结果：请求成功交给 onSuccess（SUPResponse），失败交给 onFail */
private inline fun <T, R> StatusOr<SUPResponse<T>>.then(onSuccess: (SUPResponse<T>) -> R, onFail: (StatusOr.Error) -> R): R =
    when (this) {
        is StatusOr.Success -> onSuccess(value)
        is StatusOr.Error -> onFail(this)
    }
