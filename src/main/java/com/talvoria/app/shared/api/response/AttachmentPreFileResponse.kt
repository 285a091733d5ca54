package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 附件预览信息：url 预览地址，oriUrl 原图地址（相对地址由 AttachmentService 补全） */
@Serializable
data class AttachmentPreFileResponse(
    var url: String = "",
    var oriUrl: String = "",
)
