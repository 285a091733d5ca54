/*
 * Describes one full-search entry as kotlinx.serialization reads it from JSON, along with its
 * nested property and file lists.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON with missing keys still decodes. The JSON keys "keyWord" and
 * "porps" fill keyword and props, and bookmark is the only field that can be reassigned.
 */
@Serializable
data class AppFullSearch(
    val id: String = "",
    @SerialName("keyWord")
    val keyword: String = "",
    val title: String = "",
    val linkUrl: String = "",
    val subTitle: String? = null,
    val tableName: String = "",
    var bookmark: Int = 0,
    val appUrl: String? = "",
    val appData: String? = "",
    @SerialName("porps")
    val props: List<AppFullSearchProp> = emptyList(),
    val files: List<AppFullSearchFile> = emptyList()
)
