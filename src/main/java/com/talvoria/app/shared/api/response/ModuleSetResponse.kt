/*
 * Holds a decoded response with two item lists plus status and timestamp strings, read through
 * kotlinx.serialization from the JSON keys OftenUseList, ClassifyList, Status and TimeStamp.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing list keys decode as empty lists, but Status and TimeStamp have no defaults, so decoding
 * fails when either is absent.
 */
@Serializable
data class ModuleSetResponse(
    @SerialName("OftenUseList")
    val oftenUseList: List<RemoteCommon> = emptyList(),
    @SerialName("ClassifyList")
    val classifyList: List<RemoteCategory> = emptyList(),
    @SerialName("Status")
    val status: String,
    @SerialName("TimeStamp")
    val timeStamp: String
)
