package com.talvoria.app.shared.domain.jsplugin

import com.talvoria.app.shared.defaultJson
import kotlinx.serialization.Serializable

/**
 * 拍照水印内容（H5 传入的 JSON），为空的字段不绘制
 */
@Serializable
data class WaterMark(
    val staff: String = "",       // 员工
    val customer: String = "",    // 客户
    val location: String = "",    // 位置
    val mapAdr: String = "",      // 地图地址
    val date: String = "",        // 非空时绘制时间
    var serverDate: String = "",  // 服务器时间
) {
    companion object {
        fun fromJSON(json: String): WaterMark = defaultJson.decodeFromString(serializer(), json)
    }
}
