package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 员工岗位列表响应
 */
@Serializable
data class QueryHrEmpMainListResponse(
    @SerialName("Status") val status: String = "",
    @SerialName("Msg") val msg: String = "",
    @SerialName("Data") val data: List<HrEpmStationInfo> = emptyList()
)
