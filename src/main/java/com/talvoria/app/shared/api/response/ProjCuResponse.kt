package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** getUserLoginOrgForMc 的一项：组织及其所属项目/管理单位 */
@Serializable
data class ProjCuResponse(
    val orgId: Long? = null,
    val orgName: String? = null,
    val projCuName: String? = null,
    val adminCuName: String? = null,
    val orgCode: String? = null,
    val adminCuId: Long? = null,
    val adminCuCode: String? = null,
    val projCuId: Long? = null,
    val projCuCode: String? = null,
)
