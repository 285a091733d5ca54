/*
 * Serializable version-check request with enterprise number, product, version and dependency;
 * enterpriseNo is written under the key epn.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckVersionRequest(
    @SerialName(value = "epn")
    val enterpriseNo: String,
    val product: String,
    val version: String,
    val dependency: String
)
