package com.talvoria.app.shared.jsplugin.face

import kotlinx.serialization.Serializable

/** 人脸拍照请求（无参数） */
@Serializable
class FaceDetectionRequest
