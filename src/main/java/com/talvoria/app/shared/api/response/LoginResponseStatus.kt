/*
 * Serializable login status. SerialName maps the lowercase server strings to the constants, so
 * decoding matches exact case.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** kernelSessionNew 响应里的 status（"success"/"error"） */
@Serializable
enum class LoginResponseStatus {
    @SerialName("success")
    SUCCESS,

    @SerialName("error")
    ERROR,
}
