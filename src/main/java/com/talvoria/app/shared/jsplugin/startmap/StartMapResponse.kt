/*
 * Result of a startMap call: a success flag plus message text.
 */
package com.talvoria.app.shared.jsplugin.startmap

import kotlinx.serialization.Serializable

@Serializable
data class StartMapResponse(
    val isSuccess: Boolean,
    val message: String,
)
