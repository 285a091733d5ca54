/*
 * Serializable SMS-validation response. Both keys use capitalized server names and default to
 * empty strings.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.http.HttpStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 短信验证码（NGValidate）的响应 */
@Serializable
data class MessageInfoResponse(
    @SerialName("Msg")
    val msg: String = "",
    @SerialName("Status")
    val status: String = "",
) {
    /**
     * The status is uppercased before parsing, so "success" and "SUCCESS" give the same
     * HttpStatus.
     */
    val httpStatus: HttpStatus get() = HttpStatus.parse(status.uppercase())
}
