/*
 * Serializable request in which only empPhId is required, while orgId and type default to empty
 * strings.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The orgId and empPhId fields are encoded under the keys PhidOrg and PhidEmp, and type keeps its
 * own name.
 */
@Serializable
data class QueryHrEmpMainListReq(
    @SerialName("PhidOrg")
    val orgId: String = "",
    val type:String = "",
    @SerialName("PhidEmp")
    val empPhId: String
)
