package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 员工组织信息（单位信息）
 */
@Serializable
data class SingleOrgInfo(
    @SerialName("ocode")
    val code: String,
    @SerialName("oname")
    val name: String,
    @SerialName("orgid")
    val orgId: String,
    @SerialName("hasleaf")
    val hasLeaf: String
)
