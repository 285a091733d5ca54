/*
 * Holds a decoded response with the keys Msg and Status and an optional typed Data payload.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.http.HttpStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResponseData<T>(
    @SerialName("Msg")
    val msg:String,
    @SerialName("Status")
    val status:String,
    @SerialName("Data")
    val data:T? = null
) {

    /**
     * Computed on each access and not serialized; status is uppercased before HttpStatus.parse.
     */
    val httpStatus:HttpStatus get() = HttpStatus.parse(status.uppercase())


}
