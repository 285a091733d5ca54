package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 聊天文件上传的表单字段，各字段按字符串写入表单 */
@Serializable
data class ChatFileRequest(
    val fid: String,        // 文件id
    @SerialName("human_name")
    val fileName: String,   // 文件名
    @SerialName("file_size")
    val size: String,       // 文件大小（图片为宽高比）
    val md5: String
)
