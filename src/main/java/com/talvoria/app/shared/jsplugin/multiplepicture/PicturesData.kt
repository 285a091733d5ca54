/*
 * Serializable, mutable record of a file's URL, MIME type, name and size.
 */
package com.talvoria.app.shared.jsplugin.multiplepicture

import kotlinx.serialization.Serializable

@Serializable
data class PicturesData(
    var url: String,
    var mimeType: String,
    var name: String,
    var size: Long
)
