/*
 * Handles account switching for the UI. Each public method launches a coroutine in viewModelScope,
 * calls LoginService and posts the result to LiveData that the view observes. loginAccount shows
 * loading before the switch, hides it afterwards and reports the outcome through message.
 */
package com.talvoria.nova.ui.switchAccounts

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.bean.SwitchAccountBean
import com.talvoria.app.shared.service.LoginService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.bean.LoadingEntity
import com.talvoria.nova.utils.NGAppConfigUtil

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

class SwitchAccountsViewModel: BaseViewModel() {
    /**
     * Resolved from Koin the first time it is used.
     */
    private val loginService: LoginService by inject(LoginService::class.java)

    //账号列表数据
    val accountList = MutableLiveData<List<SwitchAccountBean>?>()

    // 消息的LiveData
    val message: MutableLiveData<SwitchResult> by lazy { MutableLiveData<SwitchResult>() }

    // 加载的LiveData
    val loading: MutableLiveData<LoadingEntity> by lazy { MutableLiveData<LoadingEntity>() }

    /**
     * Posts the stored account list from the service, which may be null.
     */
    fun getAccountsList() {
        viewModelScope.launch {
            accountList.postValue(loginService.getAllLocalAccount())
        }
    }

    /**
     * Does not refresh accountList, so call getAccountsList afterwards to show the change.
     */
    fun deleteAccount(username: String, companyId: String) {
        viewModelScope.launch {
            loginService.deleteLocalAccount(username, companyId)
        }
    }

    /**
     * 切换到指定账号登录
     */
    fun loginAccount(mContext: Context,switchAccountBean: SwitchAccountBean){
        viewModelScope.launch {
            loading.postValue(LoadingEntity("正在切换账号", true))
            NGAppConfigUtil.clearWebviewCache(mContext)
            // Success posts a fixed success text; any other result shows the Error's message.
            when(val switchResult=loginService.switchLogin(switchAccountBean)){
                is StatusOr.Success -> message.postValue(SwitchResult(true,"切换账号成功"))
                else -> message.postValue(SwitchResult(false,(switchResult as StatusOr.Error).message))
            }
            // Hides the loading indicator after the result has been posted to message.
            loading.postValue(LoadingEntity(null, false))
        }
    }
    fun logoutAction():MutableLiveData<Boolean> {
        // Each call gets a new LiveData, set to true only after logout returns.
        val logoutResult=MutableLiveData<Boolean>()
        viewModelScope.launch {
            loginService.logout()
            logoutResult.postValue(true)
        }
       return logoutResult
    }

    /**
     * 清除时重置消息
     */
    override fun onCleared() {
        super.onCleared()
        // Leaves message holding a failed result with empty text.
        message.postValue(SwitchResult(false,""))
    }
}
