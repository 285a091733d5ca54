package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 登录埋点日志（log/uploadwechatlog）请求，如 ("login", LoginLogParam) */
@Serializable
data class UploadLoginLogRequest(
    val type: String,
    val data: LoginLogParam,
)
