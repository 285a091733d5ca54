package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 组织&项目 列表信息
 */
@Serializable
data class OrgAndProjListInfoResponse(
    val id: String,
    val children: List<OrgAndProjListInfoResponse> = emptyList(),
    val leaf: Boolean = true,
    @SerialName(value = "OrgId")
    val orgId: String,
    @SerialName(value = "OCode")
    val oCode: String,
    @SerialName(value = "OName")
    val oName: String,
    @SerialName(value = "SystemOrgType")
    val systemOrgType: SystemOrgType = SystemOrgType.UNKNOWN,
    @SerialName(value = "ParentOrgId")
    val parentOrgId: String,
)
