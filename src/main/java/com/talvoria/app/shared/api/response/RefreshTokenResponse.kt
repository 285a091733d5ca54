/*
 * Maps a JSON body onto camel-case fields, renaming the keys accesstoken, refreshtoken and errmsg;
 * absent optional keys decode as null.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails when status is missing, since it has no default.
 */
@Serializable
data class RefreshTokenResponse(
    @SerialName("accesstoken")
    val accessToken: String? = null,

    val status: String,

    @SerialName("refreshtoken")
    val refreshToken: String? = null,

    @SerialName("errmsg")
    val errorMsg: String? = null,
)
