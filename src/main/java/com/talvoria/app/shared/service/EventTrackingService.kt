/*
 * Sends usage-tracking records to a remote API. Two suspend methods pass login and module requests
 * straight through. Two other methods fill in the company id, a user-name/ucode pair and the
 * device code from the DAOs, then launch the upload on a scope the service owns and return at
 * once, so callers never see the result. insertLogInfo posts only when the company DAO holds a
 * product address.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.EventTrackingApi
import com.talvoria.app.shared.api.requset.LogInfoRequest
import com.talvoria.app.shared.api.requset.ModuleLogRequest
import com.talvoria.app.shared.api.requset.StaticInterfaceRequest
import com.talvoria.app.shared.api.requset.UploadLoginLogRequest
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.currentDateTime
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.log.AliyunLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class EventTrackingService : KoinComponent {
    private val mEventTrackingApi by inject<EventTrackingApi>()
    /**
     * Nothing in this class cancels this scope, so launched uploads are not tied to any caller's
     * lifetime.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main)
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val aliyunLog: AliyunLog by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()

    suspend fun uploadLoginLog(request: UploadLoginLogRequest) =
        mEventTrackingApi.uploadLoginEventTrackingLog(request)

    suspend fun moduleLog(request: ModuleLogRequest) =
        mEventTrackingApi.moduleEventTrackingLog(request)

    /**
     * The DAO values are read inside the coroutine, so they reflect state when it runs, not at
     * call time; the API result is discarded.
     */
    fun uploadEventTracking(moduleName: String, moduleCode: String, detail: String = "") {
        serviceScope.launch(commonCoroutineContext) {
            // Missing enterprise info gives an empty esn, while a missing netcall account makes
            // the string template print null, e.g. alice_null.
            moduleLog(
                ModuleLogRequest(
                    esn = companyDao.enterpriseInfo?.companyId ?: "",
                    ncCode = "${userInfoDao.userName}_${companyDao.netcallAccount?.ucode}",
                    devicecode = deviceInfoDao.getDeviceCode(),
                    module = moduleName,
                    detail = detail,
                    moduleid = moduleCode
                )
            )
        }
    }


    fun staticInterface(
        interfaceName: String,
        interfaceVersion: String,
        content: String,
        remark: String
    ) {
        serviceScope.launch(commonCoroutineContext) {
            // Uses the same identity fields as uploadEventTracking; content goes into image_url,
            // interfaceVersion into ai_type, and today is stamped when the coroutine runs.
            val request = StaticInterfaceRequest(
                company_code = companyDao.enterpriseInfo?.companyId ?: "",
                user_no = "${userInfoDao.userName}_${companyDao.netcallAccount?.ucode}",
                device = deviceInfoDao.getDeviceCode(),
                staticName = interfaceName,
                ai_type = interfaceVersion,
                image_url = content,
                remark = remark,
                today = currentDateTime
            )
            // Log any reply other than "1" and every failure
            mEventTrackingApi.staticInterface(
                request
            ).result({
                if (it.value != "1") aliyunLog.info("staticInterface $request it=$it")
            }) { aliyunLog.info("staticInterface $request it=$it") }
        }


    }

    /**
     * When the product address is null the API is never called and a NOT_FOUND error is returned
     * instead.
     */
    suspend fun insertLogInfo(request: LogInfoRequest): StatusOr<String> =
        companyDao.productAddress?.let { mEventTrackingApi.insertLogInfo(it, request) }
            ?: StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
}
