/*
 * Holds a file's title, type and content for serialization, each defaulting to empty.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class AppFullSearchFile(
    val fileTitle: String = "",
    val fileType: String = "",
    val fileContent: String = ""
)
