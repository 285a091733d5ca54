package com.talvoria.app.shared.jsplugin.face

import kotlinx.serialization.Serializable

/** 人脸拍照结果：压缩后的照片路径 */
@Serializable
data class FaceDetectionResponse(val path: String)
