/*
 * Serializable report list. Both fields have defaults, so an empty JSON object decodes to an empty
 * list.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.http.HttpStatus
import kotlinx.serialization.Serializable

/** 我的报表列表 */
@Serializable
data class ReportListResponse(
    val status: String = "",
    val record: List<ReportListRecord> = emptyList(),
) {
    /**
     * Computed on each read from the raw status string.
     */
    val httpStatus: HttpStatus get() = HttpStatus.parse(status)
}
