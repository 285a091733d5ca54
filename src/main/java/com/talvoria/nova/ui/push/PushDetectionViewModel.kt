/*
 * Gathers push and device diagnostics for a screen and runs a push service reset, publishing every
 * result as text through LiveData for an observer to read. queryPushToken reads stored values from
 * the injected DAOs and posts the token, the device code and a multi-line device report.
 * resetPushService streams messages from the push service into one growing string. Both run in
 * viewModelScope, so their work is cancelled when the view model is cleared.
 */
package com.talvoria.nova.ui.push

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.service.PushService
import com.talvoria.nova.utils.NotificationUtils
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class PushDetectionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Koin resolves these lazily on first access, so a missing binding only fails when a method
     * first uses the field.
     */
    private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    private val deviceInfoDao: DeviceInfoDao by KoinJavaComponent.inject(DeviceInfoDao::class.java)
    private val companyDao: CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)
    private val pushService: PushService by KoinJavaComponent.inject(PushService::class.java)

    /**
     * postValue hands values to the main thread, so if several posts arrive before it runs,
     * observers see only the latest.
     */
    val pushTokenLiveData by lazy { MutableLiveData<String>() }
    val deviceCodeLiveData by lazy { MutableLiveData<String>() }
    val deviceInfoLiveData by lazy { MutableLiveData<String>() }
    val pushResetInfoLiveData by lazy { MutableLiveData<String>() }

    var count = 0

    fun queryPushToken() {
        viewModelScope.launch {
            // The token is prefixed with its push type in brackets: type 2 and token abc give
            // "[2]abc".
            pushTokenLiveData.postValue("[${userInfoDao.pushType}]${userInfoDao.pushToken}")
            deviceCodeLiveData.postValue(deviceInfoDao.deviceCode)

            val deviceInfo = StringBuffer("deviceType:")
            deviceInfo.append(deviceInfoDao.deviceType).append("\ndevice:")
                .append(deviceInfoDao.device).append("\nmodel:")
                .append(deviceInfoDao.model).append("\nbrand:")
                .append(deviceInfoDao.brand).append("\nsdk:")
                .append(deviceInfoDao.sdk).append("\nhardware:")
                .append(deviceInfoDao.hardware).append("\nmanufacturer:")
                .append(deviceInfoDao.manufacturer).append("\nproduct:")
                .append(deviceInfoDao.product).append("\nversion:")
                .append(deviceInfoDao.version).append("\npackage:")
                .append(getApplication<Application>().packageName).append("\nserviceVersion:")
                .append(companyDao.productInfo?.onlyVersion).append("\npushEnable:")
                .append(NotificationUtils.isNotificationEnable(getApplication())).append("\nwebviewChromeVersion:")
                .append(userInfoDao.webviewChromeVersion)

            deviceInfoLiveData.postValue(deviceInfo.toString())
        }
    }

    fun resetPushService() {
        viewModelScope.launch {
            val pushEnable = NotificationUtils.isNotificationEnable(getApplication())
            val result = pushService.resetPushService(pushEnable)
            val resultBuff = StringBuffer()
            // Each message is wrapped in a paragraph tag and the whole text so far is reposted, so
            // after two items the observer sees "<p>a</p><p>b</p>".
            result.collect {
                resultBuff.append("<p>").append(it).append("</p>")
                pushResetInfoLiveData.postValue(resultBuff.toString())
            }
        }
    }
}
