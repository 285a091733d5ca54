/*
 * Holds the state for a password-recovery screen and has RetrievePasswordService send or check a
 * verification code by mobile or email. retrieveStyle picks the channel and confirmedAccount
 * supplies the ucode. Each request runs in viewModelScope, raises loading with a label, and on
 * finish lowers loading and posts the result to message. A sent code starts a 60-step countdown on
 * the button text, and a checked code sets toNextPage.
 */
package com.talvoria.nova.ui.retrievepassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.GetSendVerificationCodeRequest
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.service.RetrievePasswordService

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class RetrievePasswordViewModel : ViewModel() {
    /**
     * Resolved from the global Koin container on first use, so the service must be registered
     * before any request runs.
     */
    private val retrievePasswordService:RetrievePasswordService by KoinJavaComponent.inject(RetrievePasswordService::class.java)
    val confirmedAccount by lazy{
        MutableLiveData<NetcallAccount>()
    }
    val loading by lazy{
        MutableLiveData<Pair<String,Boolean>>()
    }
    val message by lazy{
        MutableLiveData<String>()
    }
    val countDownFinish by lazy{
        MutableLiveData(true)
    }
    /**
     * Button label, rewritten each second during the countdown and restored to this same text at
     * its end.
     */
    val verificationText = MutableLiveData("获取验证码")
    val retrieveStyle = MutableLiveData("mobile")
    val toNextPage by lazy{
        MutableLiveData(false)
    }
    fun getVerification(companyId:String,typeText:String){
        this.viewModelScope.launch {
            loading.postValue(Pair("正在获取验证码",true))
            // A null style sends an empty type, and any style other than mobile or email leaves
            // both contact fields empty.
            val type = retrieveStyle.value?:""
            val ucode = confirmedAccount.value?.ucode?:""
            val mobile = if(retrieveStyle.value == "mobile") typeText else ""
            val email = if(retrieveStyle.value == "email") typeText else ""
            val code = ""
            val sendVerificationCodeParams = GetSendVerificationCodeRequest(code,type,ucode,mobile,email)
            when(val result = retrievePasswordService.getSendVerificationCode(companyId,sendVerificationCodeParams)){
                is StatusOr.Success -> {
                    message.postValue("获取验证码成功")
                    loading.postValue(Pair("",false))
                    // Suspends inside this coroutine, so the coroutine ends about 60 seconds
                    // later; loading is already cleared before the countdown starts.
                    initCountDown()
                }
                is StatusOr.Error -> {
                    message.postValue(result.message)
                    loading.postValue(Pair("",false))
                }
            }
        }
    }
    fun checkVerification(companyId:String,typeText: String,verificationCode:String){
        val emailRegex = "^([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,4})$".toRegex()
        val mobileRegex = "^1[3-9]\\d{9}$".toRegex()
        // Format is checked before any coroutine starts; a failure posts only message and never
        // touches loading.
        if(retrieveStyle.value == "mobile" && !mobileRegex.matches(typeText)){
            message.postValue("请输入正确的手机号码")
            return
        }
        else if(retrieveStyle.value == "email" && !emailRegex.matches(typeText)){
            message.postValue("请输入正确的邮箱账号")
            return
        }
        this.viewModelScope.launch {
            loading.postValue(Pair("正在验证",true))
            val type = retrieveStyle.value?:""
            val ucode = confirmedAccount.value?.ucode?:""
            val mobile = if(retrieveStyle.value == "mobile") typeText else ""
            val email = if(retrieveStyle.value == "email") typeText else ""
            val code = verificationCode
            val sendVerificationCodeParams = GetSendVerificationCodeRequest(code,type,ucode,mobile,email)
            when(val result = retrievePasswordService.getCheckCode(companyId,sendVerificationCodeParams)){
                is StatusOr.Success -> {
                    message.postValue("验证成功")
                    toNextPage.postValue(true)
                    loading.postValue(Pair("",false))

                }
                is StatusOr.Error -> {
                    message.postValue(result.message)
                    toNextPage.postValue(false)
                    loading.postValue(Pair("",false))
                }
            }
        }
    }

    // Counts down 60 seconds on the button text before another code can be requested
    private suspend fun initCountDown() {
        countDownFinish.postValue(false)
        // Shows 60, 59 … 1 seconds, one per second, then the reset below makes the button usable
        // again.
        for (i in 0..59) {
            verificationText.postValue("获取验证码（${60 - i}秒）")
            delay(1000)
        }

        verificationText.postValue("获取验证码")
        countDownFinish.postValue(true)
    }
}
