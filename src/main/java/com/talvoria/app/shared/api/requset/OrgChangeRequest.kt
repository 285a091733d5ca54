package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** /rest/SUP/Login/ChangeAppOrg 的查询参数 */
@Serializable
data class OrgChangeRequest(
    @SerialName("orgid")
    val orgId: String,
    @SerialName("projid")
    val projId: String,
)
