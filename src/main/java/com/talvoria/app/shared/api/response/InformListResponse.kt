/*
 * Holds one page of InformData decoded from JSON, with SerialName mapping PascalCase keys to these
 * properties.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as empty or zero.
 */
@Serializable
data class InformListResponse(
    @SerialName("ImgContent")
    val imgContent: List<String> = emptyList(),
    @SerialName("Version")
    val version: Int = 0,
    @SerialName("PageCount")
    val pageCount: Int = 0,
    @SerialName("RowCount")
    val rowCount: Int = 0,
    @SerialName("Content")
    val content: List<InformData> = emptyList()
)
