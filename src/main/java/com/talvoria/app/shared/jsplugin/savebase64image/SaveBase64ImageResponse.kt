/*
 * Save result returned to the page: a success flag and a message.
 */
package com.talvoria.app.shared.jsplugin.savebase64image

import kotlinx.serialization.Serializable

@Serializable
data class SaveBase64ImageResponse(
    val isSuccess: Boolean,
    val message: String,
)
