/*
 * Serializable request of two required strings; only chinaGroupId is renamed, and it is encoded as
 * chinagroupid.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchShareFileRequest(
    @SerialName("chinagroupid")
    val chinaGroupId: String,
    val filter: String
)
