/*
 * Arguments of an ID card read; absent JSON fields take these defaults.
 */
package com.talvoria.app.shared.jsplugin.idcardread

import kotlinx.serialization.Serializable

@Serializable
data class IDCardReaderRequest(
    val readOneTime: Boolean = true,
    val method:String="",
    val device:String=""
)
