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
    fun getHttpStatus() = HttpStatus.parse(status.uppercase())
}
