package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 保存常用应用（SaveCommon）请求 */
@Serializable
data class OftenUseUpdateRequest(
    val userId: String,
    val commons: List<String>,
)
