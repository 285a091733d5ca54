package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 群共享文件列表 */
@Serializable
data class QueryGroupShareFileListResp(
    val data: List<ShareFileBean> = emptyList(),
)
