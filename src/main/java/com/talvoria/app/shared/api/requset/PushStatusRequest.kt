/*
 * Serializable holder of six required strings, each encoded by kotlinx.serialization under its own
 * property name.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

@Serializable
data class PushStatusRequest(
    val deviceId: String,
    val username: String,
    val companyId: String,
    val productName: String,
    val packageName: String,
    val status: String
)
