package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 注册 Mobile 后返回的 ID
 */
@Serializable
data class MobileRegisterResponse(
    val id: String
)
