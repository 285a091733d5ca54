package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 全文搜索结果；status 为 "error" 时 msg 为原因 */
@Serializable
data class AppFullSearchResp(
    val status: String = "",
    val msg: String = "",
    val data: List<AppFullSearch> = emptyList(),
)
