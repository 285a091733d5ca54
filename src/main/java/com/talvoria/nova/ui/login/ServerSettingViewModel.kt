/*
 * Holds the server-settings form state as LiveData for two login types: type 0 uses a company id
 * plus a chosen account, and type 1 uses a client id. initDefaultData fills the fields from the
 * stored settings and records a snapshot string. fetchNetcallAccounts loads the accounts for a
 * company id into netcallAccounts. saveData checks the fields for the current type and persists
 * them. It then stores the type and blanks the saved username and password when the type, company
 * and client differ from that snapshot. initDefaultData should run before saveData, because
 * saveData branches on loginType and compares against the snapshot.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.LoginService
import com.talvoria.nova.bean.LoadingEntity
import com.talvoria.nova.bean.LoginType
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class ServerSettingViewModel : LoginBaseViewModel() {
    /**
     * Starts as an empty string rather than null, so the snapshot gets an empty segment, e.g.
     * "0_A_", instead of the text null.
     */
    val clientId: MutableLiveData<String> by lazy { MutableLiveData("") }
    /**
     * Every method that switches on this value handles only 0 and 1; null or any other value
     * matches no branch.
     */
    val loginType: MutableLiveData<Int> by lazy { MutableLiveData() }
    val companyId: MutableLiveData<String> by lazy { MutableLiveData("") }
    val netcallAccounts: MutableLiveData<List<NetcallAccount>> by lazy { MutableLiveData() }
    /**
     * The account chosen for type 0, pre-filled from the stored account; saveData stops while it
     * is null.
     */
    val accountSelect: MutableLiveData<NetcallAccount> by lazy { MutableLiveData() }
    val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)

    // "type_companyId_clientId" as loaded, used to detect changed login settings on save
    private var loginStr = ""
    private val loginService: LoginService by KoinJavaComponent.inject(LoginService::class.java)

    /**
     * If the stored type is neither 0 nor 1, no field is filled and loginStr stays empty, so any
     * later save differs from it and blanks the credentials.
     */
    fun initDefaultData() {
        loginType.value = companyDao.getLoginType()
        when (loginType.value) {
            0 -> {
                val enterpriseInfo = companyDao.getEnterpriseInfo()
                if (enterpriseInfo != null) {
                    companyId.value = enterpriseInfo.companyId
                }
                companyDao.getNetcallAccount()?.let { accountSelect.value = it }
                loginStr = "${loginType.value}_${companyId.value}_${clientId.value}"
            }
            1 -> {
                clientId.value = companyDao.getClientId()
                loginStr = "${loginType.value}_${companyId.value}_${clientId.value}"
            }
        }
    }

    fun fetchNetcallAccounts(companyId: String) {
        if (companyId.isEmpty()) {
            errorMessage.postValue("请先输入企业号")
            return
        }
        loading.postValue(LoadingEntity("正在获取帐套信息", true))
        viewModelScope.launch {
            val response = loginService.getAccounts(companyId)
            val accounts = response.accounts
            // Account results are used only when handleDeviceAuth returns true. On false the list
            // is replaced by an empty one, and on an error the list is left unchanged.
            if (handleDeviceAuth(response.authorization)) {
                if (accounts is StatusOr.Error) {
                    errorMessage.postValue(accounts.message)
                } else if (accounts is StatusOr.Success) {
                    val data = accounts.value
                    netcallAccounts.postValue(data)
                }
            } else {
                netcallAccounts.postValue(emptyList())
            }
            loading.postValue(LoadingEntity(null, false))
        }
    }

    /**
     * The returned LiveData starts false and is set to true only after the checks and persistence
     * pass; each failed check posts false with an error and skips the steps below.
     */
    fun saveData(companyId: String, clientId: String): MutableLiveData<Boolean> {
        val data = MutableLiveData(false)
        loading.postValue(LoadingEntity("正在保存...", true))
        viewModelScope.launch {
            when (loginType.value) {
                0 -> {
                    if (companyId.isEmpty()) {
                        errorMessage.postValue("请输入企业号")
                        data.postValue(false)
                        return@launch
                    }
                    if (accountSelect.value == null) {
                        errorMessage.postValue("请选择帐套号")
                        data.postValue(false)
                        return@launch
                    } else {
                        val value = accountSelect.value!!
                        // The result of storing the chosen account is not checked here.
                        loginService.setCompanyLoginInfo(value)
                    }
                }
                1 -> {
                    if (clientId.isEmpty()) {
                        errorMessage.postValue("请输入客户号")
                        data.postValue(false)
                        return@launch
                    }
                    // This local shadows the parameter only inside this branch; the snapshot below
                    // still uses the parameter string, and only an Error result stops the save.
                    val clientId = loginService.setClientLoginInfo(clientId)
                    when (clientId) {
                        is StatusOr.Error -> {
                            errorMessage.postValue(clientId.message)
                            data.postValue(false)
                            return@launch
                        }
                        else -> {}
                    }
                }
            }

            // A null type is stored as 0.
            setLoginType(loginType.value ?: 0)
            val loginStr = "${loginType.value}_${companyId}_${clientId}"
            // Example: loaded "0_A_", then saved with company B and an empty client, gives "0_B_";
            // the strings differ, so the stored username and password are blanked.
            if (loginStr != this@ServerSettingViewModel.loginStr) {
                userInfoDao.putPassword("")
                userInfoDao.putUserName("")
            }
            data.postValue(true)
        }
        loading.postValue(LoadingEntity("", false))
        return data
    }

    /**
     * Writes only to companyDao; the loginType LiveData is not updated here.
     */
    fun setLoginType(@LoginType loginType: Int) {
        companyDao.setLoginType(loginType)
    }
}
