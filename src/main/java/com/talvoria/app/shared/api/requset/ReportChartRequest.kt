package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 报表图表（RptList/Get）查询参数，如 ("REPORT", "GetReportChart", 逗号分隔的 relId) */
@Serializable
data class ReportChartRequest(
    val type: String,
    val method: String,
    val relIds: String,
)
