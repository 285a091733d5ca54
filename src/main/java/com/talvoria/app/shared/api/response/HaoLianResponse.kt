package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 监控平台（YgApi）的响应：code 为 "0" 时成功 */
@Serializable
data class HaoLianResponse<T>(
    val code: String,
    val msg: String,
    val data: T,
)
