package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 监控预览地址（YgApi/GetCameraPreviewURLs）的表单参数（调用方未给出字段） */
@Serializable
class VideoUrlRequest
