package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 监控截图列表数据 */
@Serializable
data class VideoListData(
    val picList: List<VideoPictureData> = emptyList(),
)
