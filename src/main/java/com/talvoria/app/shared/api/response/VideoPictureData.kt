/*
 * Decodes one picture record from JSON; no field has a default, so decoding fails if any key is
 * missing.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VideoPictureData(
    @SerialName("asr_fid")
    val asrFid: String,
    val picData: String,
    val picExtension: String,
    val datetime: String,
    @SerialName("asr_code")
    val asrCode: String
)
