/*
 * A serializable point-of-interest record. id, name and tags are serialized under those names,
 * mAddr keeps its own property name, and every field defaults to null.
 */
package com.talvoria.app.shared.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NGPoi(
    @SerialName("id")
    val mId: String? = null,
    @SerialName("name")
    val mName: String? = null,
    @SerialName("tags")
    val mTags: String? = null,
    val mAddr: String? = null,
)
