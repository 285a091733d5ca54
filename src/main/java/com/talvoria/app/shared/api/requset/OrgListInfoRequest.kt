/*
 * Serializable pair of a node and a user number, whose serialized key is "userno".
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OrgListInfoRequest(
    val node: String,
    @SerialName("userno")
    val userNo: String
)
