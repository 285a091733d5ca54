/*
 * Multi-picture result: picture paths plus file entries, both required when decoding.
 */
package com.talvoria.app.shared.jsplugin.multiplepicture

import com.talvoria.app.shared.bean.NGFileBean
import kotlinx.serialization.Serializable

@Serializable
data class MultiplePicturesResponse(
    val paths: List<PicturesData>,
    val files: List<NGFileBean>
)
