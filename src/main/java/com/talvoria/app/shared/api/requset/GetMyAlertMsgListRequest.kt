package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** GetMyAlertMsgList 的查询参数（分页） */
@Serializable
data class GetMyAlertMsgListRequest(
    @SerialName("limitCount")
    val limitCount: Int,
    @SerialName("offsetCount")
    val offsetCount: Int,
)
