package com.talvoria.app.shared.jsplugin.multiplepicture

import kotlinx.serialization.Serializable

/** 多选图片请求（无参数） */
@Serializable
class MultiplePicturesRequest
