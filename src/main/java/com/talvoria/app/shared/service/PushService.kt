/*
 * Registers this device with the push backend and keeps the stored push token, push type and
 * notification setting in step with what was sent. The register paths read device fields from
 * DeviceInfoDao into one PushRegistrationRequest, store the token locally, then call PushApi. The
 * status paths send an on/off PushStatusRequest and update the stored notification setting.
 * resetPushService chains the netcall registration, push registration and a forced status update
 * into a flow of progress text, and resetIosPushService collects that flow and reports the growing
 * text through a callback.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.api.PushApi
import com.talvoria.app.shared.api.requset.PushChannelType
import com.talvoria.app.shared.api.requset.PushRegistrationRequest
import com.talvoria.app.shared.api.requset.PushStatusRequest
import com.talvoria.app.shared.api.response.LogConfigResponse
import com.talvoria.app.shared.api.response.MobileRegisterResponse
import com.talvoria.app.shared.api.response.PushStatusResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.domain.PushStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PushService: KoinComponent {

    /**
     * Each dependency is resolved through Koin on its first access, not when the service is built.
     */
    private val pushApi: PushApi by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val companyDao: CompanyDao by inject()
    private val loginService: LoginService by inject()
    private val systemBehavior: SystemBehavior by inject()
    /**
     * Bound to the main dispatcher; resetIosPushService launches its work here.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main)

    /**
     * Leaves every Android vendor ID empty and sends only the APNs token.
     */
    suspend fun registerIOS(
        iosDeviceToken: String
    ): StatusOr<MobileRegisterResponse> {
        val packageName = deviceInfoDao.packageName
        val deviceCode = deviceInfoDao.deviceCode
        val brand = deviceInfoDao.brand
        val manufacturer = deviceInfoDao.manufacturer
        val model = deviceInfoDao.model
        val device = deviceInfoDao.device
        val hardware = deviceInfoDao.hardware
        val product = deviceInfoDao.product
        val sdk = deviceInfoDao.sdk

        val request = PushRegistrationRequest(
            deviceId = deviceCode,
            packageName = packageName,
            huaweiId = "",
            jpushId = "",
            miId = "",
            vivoId = "",
            oppoId = "",
            honorId = "",
            iosDeviceToken = iosDeviceToken,
            brand = brand,
            manufacturer = manufacturer,
            model = model,
            device = device,
            hardware = hardware,
            product = product,
            skd = sdk,
            ngpushVersion = PUSH_VERSION_2_2
        )
        // The token and the type "ios" are saved before the request, so they stay saved even if
        // registration fails.
        userInfoDao.putPushToken(iosDeviceToken)
        userInfoDao.putPushType("ios")
        return pushApi.register(request)
    }

    /**
     * Puts the stored token into the single field that matches its channel. For any type other
     * than these five, all IDs are empty, so registerAndroid saves nothing locally. jpushId is
     * always empty here.
     */
    private suspend fun registerPushService(pushType: PushChannelType, pushToken: String): StatusOr<MobileRegisterResponse> {
        return registerAndroid(
            jpushId = "",
            miId = if (pushType == PushChannelType.XIAOMI) pushToken else "",
            huaweiId = if (pushType == PushChannelType.HUAWEI) pushToken else "",
            vivoId = if (pushType == PushChannelType.VIVO) pushToken else "",
            oppoId = if (pushType == PushChannelType.OPPO) pushToken else "",
            honorId = if (pushType == PushChannelType.HONOR) pushToken else "",
            pushVersion = PUSH_VERSION_2_2
        )
    }

    /**
     * Accepts a null huaweiId and sends it as an empty string. All given IDs go into the request,
     * but only one of them is saved locally.
     */
    suspend fun registerAndroid(
        jpushId: String = "",
        miId: String = "",
        huaweiId: String? = null,
        vivoId: String = "",
        oppoId: String = "",
        honorId: String = "",
        pushVersion: String = DEFAULT_PUSH_VERSION
    ): StatusOr<MobileRegisterResponse> {
        val packageName = deviceInfoDao.packageName
        val deviceCode = deviceInfoDao.deviceCode
        val brand = deviceInfoDao.brand
        val manufacturer = deviceInfoDao.manufacturer
        val model = deviceInfoDao.model
        val device = deviceInfoDao.device
        val hardware = deviceInfoDao.hardware
        val product = deviceInfoDao.product
        val sdk = deviceInfoDao.sdk

        val request = PushRegistrationRequest(
            deviceId = deviceCode,
            packageName = packageName,
            huaweiId = huaweiId ?: "",
            jpushId = jpushId,
            miId = miId,
            vivoId = vivoId,
            oppoId = oppoId,
            honorId = honorId,
            iosDeviceToken = "",
            brand = brand,
            manufacturer = manufacturer,
            model = model,
            device = device,
            hardware = hardware,
            product = product,
            skd = sdk,
            ngpushVersion = pushVersion
        )
        // Only the first non-empty ID is saved, in this order: huawei, oppo, vivo, xiaomi, honor.
        // This differs from the parameter order. For example, with both miId and honorId set, only
        // the xiaomi token is saved. It is saved before the API result is known.
        if (!huaweiId.isNullOrEmpty()) {
            userInfoDao.putPushToken(huaweiId)
            userInfoDao.putPushType("huawei")
        } else if (oppoId.isNotEmpty()) {
            userInfoDao.putPushToken(oppoId)
            userInfoDao.putPushType("oppo")
        } else if (vivoId.isNotEmpty()) {
            userInfoDao.putPushToken(vivoId)
            userInfoDao.putPushType("vivo")
        } else if (miId.isNotEmpty()) {
            userInfoDao.putPushToken(miId)
            userInfoDao.putPushType("xiaomi")
        } else if (honorId.isNotEmpty()) {
            userInfoDao.putPushToken(honorId)
            userInfoDao.putPushType("honor")
        }
        return pushApi.register(request)
    }

    /**
     * Skips the network call when the requested state already matches the stored one, unless
     * forced.
     */
    suspend fun putPushStatus(
        isEnableNotification: Boolean,
        isForceUpdateStatus: Boolean = false
    ): StatusOr<PushStatusResponse> {
        val currentNotification = userInfoDao.notificationSetting
        // Example: if the stored setting is true and this is called with true and no force flag,
        // no request is sent. Passing isForceUpdateStatus = true sends it anyway.
        return if (isEnableNotification == currentNotification && !isForceUpdateStatus) {
            // The skip is reported as an Error with an empty message and Failure.UNKNOWN, so
            // callers cannot tell it apart from a failed request by type alone.
            StatusOr.Error("", Failure.UNKNOWN)
        } else {
            val deviceCode = deviceInfoDao.deviceCode
            val userId = userInfoDao.userName ?: ""
            val companyId = companyDao.getEnterpriseInfo()?.companyId ?: ""
            val pushStatus = if (isEnableNotification) PushStatus.ON.status else PushStatus.OFF.status
            val bundleId = systemBehavior.packageName

            val request = PushStatusRequest(
                deviceId = deviceCode,
                username = userId,
                companyId = companyId,
                productName = "i8",
                packageName = bundleId,
                status = pushStatus
            )
            val result = pushApi.putPushStatus(request)
            // The local setting changes only when the server call succeeds, so a failure leaves it
            // at its old value.
            if (result is StatusOr.Success) {
                userInfoDao.putNotificationSetting(isEnableNotification)
            }
            result
        }
    }

    /**
     * Sends OFF with an empty username, so the status is not tied to the user who is logging out.
     */
    suspend fun logoutUpdatePushStatus(): StatusOr<PushStatusResponse>  {
        val deviceCode = deviceInfoDao.deviceCode
        val companyId = companyDao.getEnterpriseInfo()?.companyId ?: ""
        val pushStatus = PushStatus.OFF.status
        val bundleId = systemBehavior.packageName

        val request = PushStatusRequest(
            deviceId = deviceCode,
            username = "",
            companyId = companyId,
            productName = "i8",
            packageName = bundleId,
            status = pushStatus
        )
        // Cleared locally before the request, and whatever the request returns.
        userInfoDao.putNotificationSetting(false)
        return pushApi.putPushStatus(request)
    }

    suspend fun fetchAliyunLogConfig(deviceId: String): StatusOr<LogConfigResponse> {
        return pushApi.fetchAliyunLogConfig(deviceId)
    }

    /**
     * The flow is cold, so nothing runs until it is collected. The steps run in order, and each
     * emits its result as text with HTML font tags.
     */
    fun resetPushService(isEnableNotification: Boolean, isIos: Boolean = false): Flow<String> = flow {
        // With no netcall account, the flow completes without emitting anything or calling any
        // service.
        val netcallAccount = companyDao.netcallAccount ?: return@flow

        emit("<font color = 'black'>1. 开始注册到netcall服务</font>")
        val accountResult = loginService.registerDeviceToken(netcallAccount)
        emit("返回结果:<font color='red'>$accountResult</font>")
        emit("--------")

        if (!isIos) {
            // 2. 用已保存的pushToken重新注册设备到push服务
            val pushType = userInfoDao.getPushType()
            val pushToken = userInfoDao.getPushToken()
            emit("<font color = 'black'>2. 注册 $pushType 设备到推送服务器:deviceToken=${pushToken}</font>")
            val registerResult = registerPushService(
                PushChannelType.parsePushType(pushType),
                pushToken
            )
            emit("返回结果:<font color='red'>$registerResult</font>")
        } else {
            emit("<font color = 'black'>2. 注册ios设备到推送服务器:deviceToken=${userInfoDao.getPushToken()}</font>")
            val registerResult = registerIOS(userInfoDao.getPushToken())
            emit("返回结果:<font color='red'>$registerResult</font>")
        }
        emit("--------")

        // 3. 更新pushStatus到服务器
        emit("<font color = 'black'>3. 注册pushStatus到服务器,通知开关=${isEnableNotification}</font>")
        // Forced, so the status is sent even when it equals the stored setting.
        val pushStatusResult = putPushStatus(
            isEnableNotification = isEnableNotification,
            isForceUpdateStatus = true
        )
        emit("返回结果:<font color='red'>$pushStatusResult</font>")
    }

    // 逐条累积日志，每收到一条就把目前的全部内容回调出去
    fun resetIosPushService(isEnableNotification: Boolean, callback: (String)->Unit){
        // Returns at once. The collection runs on serviceScope with commonCoroutineContext added,
        // so the callback is invoked from that coroutine.
        serviceScope.launch(commonCoroutineContext) {
            val result = StringBuilder()
            // Messages are appended with no separator, and each callback receives the full text so
            // far.
            resetPushService(isEnableNotification, isIos = true).collect { message ->
                result.append(message)
                callback(result.toString())
            }
        }
    }

    /**
     * Both constants hold the same value, so calling registerAndroid with its default version or
     * with PUSH_VERSION_2_2 sends the same ngpushVersion.
     */
    companion object {
        const val DEFAULT_PUSH_VERSION = "2.2"
        const val PUSH_VERSION_2_2 = "2.2"
    }
}
