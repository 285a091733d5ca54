package com.talvoria.app.shared.bean

/**
 * 全局搜索的一条结果（或分组标题）
 *
 * @param obj 原始数据：事项、联系人、聊天记录或业务搜索结果
 * @param subList 分组标题下的结果
 */
data class SearchBean(
    val id: String?,
    val title: String,
    val content: String? = null,
    val icon: String? = null,
    val url: String? = null,
    val obj: Any?,
    val searchType: SearchType,
    val keyword: String,
    val subList: List<SearchBean>? = null
)
