/*
 * Holds a serializable password-change result: a success flag and a message.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class ChangePasswordResponse(
    val success: Boolean,
    val message: String
)
