package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 报表图表：sheets 为图表地址（可带 "/;" 前缀，";" 后为其余部分） */
@Serializable
data class ReportChartResponse(
    val repId: String,
    val sheets: String? = null,
)
