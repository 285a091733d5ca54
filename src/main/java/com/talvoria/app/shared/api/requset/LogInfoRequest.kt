package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 写入日志（/api/insertloginfo）请求 */
@Serializable
data class LogInfoRequest(
    val info: String,
)
