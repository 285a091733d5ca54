package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 推送设置列表（GetInstantList）的分页参数 */
@Serializable
data class MessageSettingListRequest(
    val pageIndex: Int,
    val pageSize: Int,
)
