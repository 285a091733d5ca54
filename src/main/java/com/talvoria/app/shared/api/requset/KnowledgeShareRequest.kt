package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 知识分享列表查询参数 */
@Serializable
data class KnowledgeShareRequest(
    val lIndex: Int,            // 类别
    val categoryType: String?,
    val search: String,         // 搜索词
    val pageIndex: Int,         // 页码
    val pageSize: Int,          // 每页条数
)
