package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 监控截图上传结果：status 为 "success" 时成功 */
@Serializable
data class UploadVideoPicResponse(
    val status: String,
    val msg: String,
)
