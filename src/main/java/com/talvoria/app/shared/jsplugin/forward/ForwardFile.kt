/*
 * One file entry in the forward JSON; only filePreUrl may be omitted (defaulting to empty) or
 * null.
 */
package com.talvoria.app.shared.jsplugin.forward

import kotlinx.serialization.Serializable

@Serializable
data class ForwardFile(
    val collId: String,
    val type: String,
    val fileName: String,
    val asrFid: String,
    val filePreUrl: String? = "",
    val typeImg: String,
    val fileSize: String,
    val asrId: String
)
