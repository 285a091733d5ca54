package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 搜索结果收藏/取消收藏（NGSearch/FullSearch/Bookmark）：flag 为 1 收藏，否则取消 */
@Serializable
data class MakeBookmarkReq(
    val id: String,
    val sort: String,
    val flag: Int,
)
