/*
 * Serializable request data with six string fields, all required because none has a default.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded keys differ from some property names: qrCodeId is written as clientKey and companyId as
 * sn.
 */
@Serializable
data class ScanPCQRCodeLoginRequest(
    @SerialName("clientKey")
    val qrCodeId: String,
    @SerialName("account")
    val account: String,
    @SerialName("sn")
    val companyId: String,
    @SerialName("tokenKey")
    val tokenKey: String,
    @SerialName("userNo")
    val userNo: String,
    @SerialName("userId")
    val userId: String
)
