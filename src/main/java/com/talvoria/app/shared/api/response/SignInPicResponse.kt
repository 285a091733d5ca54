/*
 * Decodes a JSON object into Kotlin properties with kotlinx.serialization, mapping wire keys such
 * as ErrorCode and group_id through SerialName.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so a default Json decoder requires every key to be present; suss and
 * score also reject null values.
 */
@Serializable
data class SignInPicResponse(
    @SerialName("ErrorCode")
    val errorCode: String?,
    @SerialName("Suss")
    val suss: Boolean,
    val score: String,
    val msg: String?,
    @SerialName("group_id")
    val groupId: String?,
    @SerialName("user_id")
    val userId: String?,
    @SerialName("face_token")
    val faceToken: String?,
    val guid: String?,
    val fileName: String?,
)
