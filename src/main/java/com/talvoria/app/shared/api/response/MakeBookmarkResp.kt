package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 收藏结果：status 为 "success" 时成功 */
@Serializable
data class MakeBookmarkResp(
    val status: String = "",
)
