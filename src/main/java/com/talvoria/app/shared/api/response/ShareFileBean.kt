/*
 * Holds one shared-file record decoded by kotlinx.serialization, mapping lowercase JSON keys to
 * camelCase properties; every field is a string, and only path can change after decoding.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding throws if any of these keys is missing from the JSON.
 */
@Serializable
data class ShareFileBean(
    @SerialName("fileid")
    val fileId: String, //文件ID
    @SerialName("chinagroupid")
    val chinaGroupId: String,
    val sender: String, //发送人userId
    @SerialName("sendername")
    val senderName: String, //发送人姓名
    @SerialName("filename")
    val fileName: String, //文件名称
    @SerialName("filesize")
    val fileSize: String, //文件大小
    var path: String, //文件下载地址
    @SerialName("uploadtime")
    val uploadTime: String  //上传时间
)
