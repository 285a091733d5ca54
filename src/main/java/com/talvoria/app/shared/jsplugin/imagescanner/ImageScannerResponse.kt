/*
 * Reply to an imageScanner call, holding one required image URL string.
 */
package com.talvoria.app.shared.jsplugin.imagescanner

import kotlinx.serialization.Serializable

@Serializable
data class ImageScannerResponse(
    val imageUrl: String
)
