/*
 * Serializable request payload of reset fields, mobile and email; uCode is written under the
 * serialized name "ucode".
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetSendVerificationCodeRequest(
    val resetCode: String,
    val resetMode: String,
    @SerialName("ucode")  val uCode: String,
    val mobile: String,
    val email: String,
)
