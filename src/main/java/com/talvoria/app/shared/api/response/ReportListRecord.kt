/*
 * Serializable report list entry with an optional homeStatus that defaults to empty.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.http.HttpStatus
import kotlinx.serialization.Serializable

/** 报表列表项：homeStatus 为 success 的报表在首页显示图表 */
@Serializable
data class ReportListRecord(
    val relId: String,
    val repName: String,
    val homeStatus: String = "",
) {
    /**
     * Parsed as received, without any case change, unlike MessageInfoResponse.
     */
    val httpHomeStatus: HttpStatus get() = HttpStatus.parse(homeStatus)
}
