/*
 * Serializable organization node type. Each constant is bound to its server string, and an empty
 * string decodes to UNKNOWN.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 组织节点类型（GetUserLoginOrg 的 SystemOrgType）：管理单位、组织、项目 */
@Serializable
enum class SystemOrgType {
    @SerialName("CU")
    CU,

    @SerialName("ORG")
    ORG,

    @SerialName("PROJ")
    PROJ,

    /**
     * The explicit empty name is what lets a blank SystemOrgType value decode to UNKNOWN.
     */
    @SerialName("")
    UNKNOWN,
}
