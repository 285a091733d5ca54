package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** GetMyAlertMsgList 的响应 */
@Serializable
data class GetMyAlertMsgListResponse(
    @SerialName("Record")
    val record: List<GetMyAlertMsgListRecord>? = null,
    @SerialName("totalRows")
    val totalRows: Int = 0,
)
