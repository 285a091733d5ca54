package com.talvoria.app.shared.jsplugin.savebase64image

import kotlinx.serialization.Serializable

@Serializable
data class SaveBase64ImageRequest(val image: String = "") // base64 图片，可带 data: 前缀
