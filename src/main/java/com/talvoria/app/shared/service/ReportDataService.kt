/*
 * Builds a chart list in two server calls. It reads the product address, fetches the user's report
 * list, and keeps the relIds of records whose httpHomeStatus is SUCCESS. It then requests charts
 * for those IDs and turns up to three of them into ReportDataResponse items with absolute URLs and
 * names. API errors pass through unchanged, while an unsuccessful or empty list becomes an empty
 * success.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ReportDataApi
import com.talvoria.app.shared.api.requset.ReportChartRequest
import com.talvoria.app.shared.api.requset.ReportListRequest
import com.talvoria.app.shared.api.response.ReportDataResponse
import com.talvoria.app.shared.api.response.ReportListRecord
import com.talvoria.app.shared.api.response.ReportListResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.http.HttpStatus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ReportDataService : KoinComponent {
    /**
     * Both dependencies are resolved lazily by Koin on first access.
     */
    private val companyDao: CompanyDao by inject()

    private val reportDataApi: ReportDataApi by inject()

    /**
     * Returns NOT_FOUND when no product address is stored; only a successful list with at least
     * one usable record reaches getReportChart.
     */
    suspend fun getReportData(): StatusOr<List<ReportDataResponse>> {
        val productAddress = companyDao.getProductAddress()
        return if (productAddress == null) StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND) else {
            val getReportListRequest = ReportListRequest("RptList", "GetMyRptList")
            val reportListResult = reportDataApi.getReportList(productAddress, getReportListRequest)
            when (reportListResult) {
                is StatusOr.Success -> {
                    val data: ReportListResponse = reportListResult.value
                    // 请求失败,数据为空,返回成功, 空对象
                    if (data.httpStatus != HttpStatus.SUCCESS) StatusOr.Success(emptyList())
                    else {
                        val record: List<ReportListRecord> = data.record
                        if (record.isEmpty()) StatusOr.Success(emptyList())
                        else {
                            // 分析图表的RelId
                            var relIds = ""
                            // 图表名称
                            val relMap = mutableMapOf<String, String>()
                            // Joins the relIds of SUCCESS records into a comma-separated string
                            // and maps each relId to its repName; e.g. passing records A and B
                            // give "A,B," here.
                            record.forEach { value ->
                                if (value.httpHomeStatus == HttpStatus.SUCCESS) {
                                    relIds += value.relId + ","
                                    // 关联 名称
                                    relMap[value.relId] = value.repName
                                }
                            }
                            return if (relIds == "") StatusOr.Success(emptyList())
                            else {
                                // Drops the trailing comma, so "A,B," becomes "A,B" for the chart
                                // request.
                                relIds = relIds.substring(0, relIds.length - 1)
                                getReportChart(productAddress, relIds, relMap)
                            }
                        }
                    }
                }

                is StatusOr.Error -> StatusOr.Error(reportListResult.message, reportListResult.failure)

                else -> StatusOr.Error("未知错误", Failure.UNKNOWN)
            }
        }
    }

    /**
     * Result keeps the order of the chart response, skips entries with null or empty sheets, and
     * stops after END_INDEX - START_INDEX + 1 items.
     */
    private suspend fun getReportChart(productAddress: String, relIds: String, relMap: MutableMap<String, String>): StatusOr<List<ReportDataResponse>> {
        val reportChartRequest = ReportChartRequest("REPORT", "GetReportChart", relIds)
        val reportChartResult = reportDataApi.getReportChart(productAddress, reportChartRequest)
        when (reportChartResult) {
            is StatusOr.Success -> {
                NGLog.debug("getReportChart", "$reportChartResult")
                if (reportChartResult.value.isEmpty()) return StatusOr.Success(emptyList())
                else {
                    // 图表关联数据
                    val result: MutableList<ReportDataResponse> = mutableListOf()
                    // count is both insert position and item counter; add(count, ...) needs count
                    // to equal the list size, which holds only while START_INDEX is 0.
                    var count = START_INDEX
                    reportChartResult.value.forEach { value ->
                        // 需要符合条件
                        if (value.sheets != null && value.sheets != "") {
                            // Prefixes the server address and /rest: "/;a/b.png;x" becomes
                            // "<address>/rest/a/b.png;x", "/c.png" becomes "<address>/rest/c.png",
                            // and "d.png" becomes "<address>/rest/d.png".
                            val sheet = when {
                                value.sheets.startsWith("/;") -> {
                                    val value1 = value.sheets.substring(2, value.sheets.length)  // 去掉开头的 "/;"
                                    // 拼接 服务器地址,返回完整可访问路径
                                    // 拼接 服务器地址 + /rest + 图表地址
                                    "$productAddress/rest/$value1"
                                }
                                value.sheets.startsWith("/") -> {
                                    // 拼接 服务器地址,返回完整可访问路径  服务器地址 + /rest + 图表地址
                                    "$productAddress/rest${value.sheets}"
                                }
                                else -> {
                                    // 拼接 服务器地址,返回完整可访问路径  服务器地址 + /rest + 图表地址
                                    "$productAddress/rest/${value.sheets}"
                                }
                            }
                            // 只取第一个分号前的地址部分
                            val split = sheet.split(";")
                            // Name stays empty when the chart's repId has no entry in relMap,
                            // whose keys are relIds from the list response.
                            var name = ""
                            // 获取图表名称
                            val relIdName = relMap[value.repId]
                            relIdName?.let { target -> name = target }
                            result.add(count, ReportDataResponse(value.repId, split[0], name))
                            // With START_INDEX 0 and END_INDEX 2, count reaches 3 after the third
                            // item and the method returns early with three entries.
                            count++
                            if (count > END_INDEX) return StatusOr.Success(result) // 只取三条数据,后面多余的数据不要
                        }
                    }
                    // Reached when fewer than three chart entries have a non-empty sheets value.
                    return StatusOr.Success(result)
                }
            }

            is StatusOr.Error -> return StatusOr.Error(reportChartResult.message, reportChartResult.failure)

            else -> return StatusOr.Error("未知错误", Failure.UNKNOWN)
        }
    }

}
