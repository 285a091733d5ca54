package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 监控截图列表：status 为 "success" 时成功 */
@Serializable
data class GetVideoPicListResponse(
    val status: String,
    val msg: String,
    val data: VideoListData,
)
