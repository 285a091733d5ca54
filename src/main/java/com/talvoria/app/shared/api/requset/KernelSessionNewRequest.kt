/*
 * Holds the fields of a kotlinx-serialized request body: login credentials, device and language
 * details, verification code, phone and project identifiers.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class KernelSessionNewRequest
(
    @SerialName("ucode")
    val uCode: String,
    @SerialName("loginid")
    val loginId: String?=null,
    val pwd: String?=null,
    @SerialName("devicename")
    val deviceName: String,
    @SerialName("isapp")
    val isApp: Int,
    val isRetry: Boolean,
    val languageKey: String,
    val verifyCode: String,
    val sId: String,
    val ignoreVerCode: Boolean,
    @SerialName("strengflg")
    val strengFlg: String,
    val phone: String,
    val phoneCode: String,
    val currentProduct: String,
    val projectUnitId: String,
    val projectId: String
)
