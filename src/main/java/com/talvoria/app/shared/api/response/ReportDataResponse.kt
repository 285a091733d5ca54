package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 首页报表卡片的一张图表：报表ID、图表完整地址、图表名称
 */
@Serializable
data class ReportDataResponse(
    val repId: String,
    val sheets: String,
    val name: String
)
