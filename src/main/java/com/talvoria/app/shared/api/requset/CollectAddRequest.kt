package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/**
 * 收藏 - 添加（/rest/api/attachment/Coll/Add）请求；各字段都以字符串表单参数发送
 */
@Serializable
data class CollectAddRequest(
    val type: String,       // 收藏类型，见 [CollectType]
    val title: String,      // 标题
    val content: String,    // 收藏内容（聊天消息）
    val url: String,        // 链接
    val source: String,     // 来源
    val remark: String,     // 备注
)
