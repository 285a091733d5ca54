package com.talvoria.app.shared.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 返回给 H5 的文件信息（与 JsonUtil.ngFileToJsonObject 同形：name/fileSize/createDate/url） */
@Serializable
data class NGFileBean(
    @SerialName("name")
    val fileName: String,
    val fileSize: Long,
    @SerialName("createDate")
    val lastModifyTime: Long, // 秒
    @SerialName("url")
    val src: String
)
