package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** /ngpush/v2/mobile/push/status 的响应 */
@Serializable
data class PushStatusResponse(
    val id: String? = null,
)
