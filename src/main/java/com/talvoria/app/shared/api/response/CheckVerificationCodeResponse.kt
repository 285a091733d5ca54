/*
 * Serializable verification-code check reply: a success flag plus optional error text.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class CheckVerificationCodeResponse(
    val success: Boolean,
    val error: String?)
