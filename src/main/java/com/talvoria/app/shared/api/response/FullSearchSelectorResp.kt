package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 全文搜索筛选项 */
@Serializable
data class FullSearchSelectorResp(
    val data: List<FullSearchSelector> = emptyList(),
)
