/*
 * Runs the splash screen's auto-login: invokeAutoLogin launches a viewModelScope coroutine that
 * calls LoginService.autoLogin, then posts the success flag and forcePasswordChange value to
 * loginPair for SplashActivity to observe.
 */
package com.talvoria.nova.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.LoginService
import com.talvoria.nova.base.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SplashViewModel : BaseViewModel() {


    private val loginService: LoginService by KoinJavaComponent.inject(LoginService::class.java)

    val loginPair = MutableLiveData<Pair<Boolean, Int>>()

    /**
     * The returned flag starts true and turns false after the call. When canAutoLogin is false, no
     * coroutine starts, loginPair is never posted and the flag stays true.
     */
    fun invokeAutoLogin(): LiveData<Boolean> {
        val isLoading = MutableLiveData<Boolean>(true)
        if(loginService.canAutoLogin()) {
            viewModelScope.launch {
                val authResponse = loginService.autoLogin()
                // Login counts as successful only when authorization is a Success and success is a
                // Success holding true.
                val isSuccess = authResponse.authorization is StatusOr.Success && authResponse.success is StatusOr.Success<Boolean> && (authResponse.success as StatusOr.Success<Boolean>).value
                loginPair.postValue(kotlin.Pair(isSuccess, authResponse.forcePasswordChange))
                isLoading.postValue(false)
            }
        }
        return isLoading
    }
}
