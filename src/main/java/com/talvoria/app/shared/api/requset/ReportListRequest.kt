package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 我的报表列表（RptList/Get）查询参数，如 ("RptList", "GetMyRptList") */
@Serializable
data class ReportListRequest(
    val type: String,
    val method: String,
)
