/*
 * Holds shared login state as LiveData: error text, loading state and the device validation
 * result; handleDeviceAuth turns an authorisation StatusOr into those updates.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.nova.bean.LoadingEntity
import org.koin.java.KoinJavaComponent

open class LoginBaseViewModel : ViewModel() {

    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData("") }
    val loading: MutableLiveData<LoadingEntity> by lazy { MutableLiveData() }

    // 设备验证
    val deviceValidated = MutableLiveData(null as String?)

    internal val companyDao: CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)

    /**
     *  处理设备授权验证信息
     *
     *  @param result 设备授权之后返回的信息
     */
    protected fun handleDeviceAuth(result: StatusOr<String>): Boolean {
        when (result) {
            is StatusOr.Error -> {
                // A FORBIDDEN failure becomes an UNAUTHORIZED device state rather than an error,
                // so errorMessage stays unchanged.
                if (result.failure == Failure.FORBIDDEN) {
                    deviceValidated.postValue("UNAUTHORIZED")
                } else {
                    errorMessage.postValue(result.message)
                }
            }
            is StatusOr.Success -> {
                // Posted before the check, so observers receive every success value whatever this
                // returns.
                deviceValidated.postValue(result.value)
                if (result.value === "AUTHORIZED") {
                    return true
                }
            }
        }
        return false
    }
}
