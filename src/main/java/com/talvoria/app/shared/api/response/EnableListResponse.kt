/*
 * Models a serialized reply holding status text, a NetcallAccount list and a message.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.http.HttpStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnableListResponse(
    @SerialName("status")
    val status: String,
    @SerialName("data")
    val data: List<NetcallAccount>,
    @SerialName("msg")
    val msg: String
){
    /**
     * Uppercases status before parsing, so case differences in the text don't matter; recomputed
     * on each read and, lacking a backing field, left out of serialization.
     */
    val httpStatus get() = HttpStatus.parse(status.uppercase())
}
