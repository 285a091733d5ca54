package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 员工的一个岗位（多岗人员有多个）
 */
@Serializable
data class HrEpmStationInfo(
    @SerialName("Station_Name")
    val stationName: String? = null,
    @SerialName("AssignType_Name")
    val assignTypeName: String? = null,
    @SerialName("Cboo_Name")
    val cbName: String? = null,
    @SerialName("Dept_Name")
    val deptName: String? = null
)
