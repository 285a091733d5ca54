/*
 * Holds a paged list request for kotlinx.serialization; several properties go out under lowercase
 * wire keys, and the three numeric fields default to zero when not given.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InformListRequest(
    val method: String,
    @SerialName("optype")
    val opType: String,
    @SerialName("pageindex")
    val pageIndex: Int = 0,
    val start: Int = 0,
    @SerialName("imgcount")
    val imgCount: Int = 0,
    @SerialName("ctype")
    val cType: String
)
