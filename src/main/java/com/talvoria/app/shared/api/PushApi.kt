/*
 * Wraps three push-service calls around the shared Client. Device registration and status
 * reporting POST the given request to fixed addresses, and the log configuration is fetched with a
 * GET keyed by device id. Each method returns the client's StatusOr result unchanged.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.PushRegistrationRequest
import com.talvoria.app.shared.api.requset.PushStatusRequest
import com.talvoria.app.shared.api.response.LogConfigResponse
import com.talvoria.app.shared.api.response.MobileRegisterResponse
import com.talvoria.app.shared.api.response.PushStatusResponse
import com.talvoria.app.shared.http.Client

const val PUSH_ENDPOINT = "https://push.example/ngpush/v2"

/**
 * 推送服务相关API
 */
class PushApi(private val httpClient: Client) {
    companion object {
        private const val DEVICE = "https://push.service.example/ngpush/v2/mobile/device" // 注册
        private const val PUSH_STATUS: String = "https://push.service.example/ngpush/v2/mobile/push/status" // 上报推送进程状态
        private const val LOG_CONFIG: String = "https://push.service.example/ngpush/v2/log/device" // 获取日志配置
    }

    /**
     * 注册设备
     */
    suspend fun register(
        request: PushRegistrationRequest?,
    ): StatusOr<MobileRegisterResponse> {
        val url = DEVICE
        // A null request is passed on to the client's post as it is.
        return httpClient.post(
            async = false,
            url = url,
            body = request
        )
    }

    /**
     * 获取阿里云日志配置
     */
    suspend fun fetchAliyunLogConfig(deviceId: String?): StatusOr<LogConfigResponse> {
        // The device id goes into the path as given, so a null id becomes the text null in the
        // address.
        val url = "$LOG_CONFIG/$deviceId"
        return httpClient.get(
            url = url
        )
    }

    /**
     * 上报推送进程状态
     */
    suspend fun putPushStatus(
        pushStatusRequest: PushStatusRequest?
    ): StatusOr<PushStatusResponse> {
        val url = PUSH_STATUS
        return httpClient.post(
            async = false,
            url = url,
            body = pushStatusRequest
        )
    }
}
