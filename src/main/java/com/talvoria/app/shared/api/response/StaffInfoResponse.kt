package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 获取员工信息响应
 */
@Serializable
data class StaffInfoResponse(
    @SerialName("KeyCodes")
    val keyCodes: List<String> = emptyList(),
    @SerialName("ResBillNoOrIdEntity")
    val resBillNoOrIdEntity: String? = null,
    @SerialName("Msg")
    val msg: String,
    @SerialName("Status")
    val status: String,
    @SerialName("Data")
    val data: StaffInfoData? = null
)
