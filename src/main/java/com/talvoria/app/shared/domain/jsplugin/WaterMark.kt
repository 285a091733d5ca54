/*
 * Holds the photo watermark fields; every field defaults to an empty string, so keys absent from
 * the JSON decode as empty.
 */
package com.talvoria.app.shared.domain.jsplugin

import com.talvoria.app.shared.defaultJson
import kotlinx.serialization.Serializable

/**
 * 拍照水印：不为空的各项依次写在图片上，date 不为空时写入服务器时间 serverDate
 */
@Serializable
data class WaterMark(
    val staff: String = "",
    val customer: String = "",
    val location: String = "",
    val mapAdr: String = "",
    val date: String = "",
    var serverDate: String = "",
) {
    companion object {
        /**
         * Decodes with the shared defaultJson instance.
         */
        fun fromJSON(json: String): WaterMark = defaultJson.decodeFromString(serializer(), json)
    }
}
