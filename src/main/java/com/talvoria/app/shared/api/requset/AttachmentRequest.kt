/*
 * Serializes four strings under their own property names, because no SerialName renames them.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

@Serializable
data class AttachmentRequest(
    val action: String,
    val asrSessionGuid: String,
    val uCode: String,
    val logId: String
)
