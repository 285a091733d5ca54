/*
 * Serializable request body for adding a group shared file. SerialName maps the camelCase
 * properties to the lowercase keys the server expects. The companion builds a request from a chat
 * file record.
 */
package com.talvoria.app.shared.api.requset

import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 增加群共享文件（chinagroup/addfilerecord）请求，字段名同 ShareFileBean */
@Serializable
data class ShareFileBeanRequest(
    @SerialName("fileid")
    val fileId: String,
    @SerialName("chinagroupid")
    val chinaGroupId: String,
    val sender: String, //发送人userId
    @SerialName("filename")
    val fileName: String,
    @SerialName("filesize")
    val fileSize: String,
    val path: String, //文件下载地址
    @SerialName("senderid")
    val senderId: String,
) {
    companion object {
        /**
         * The arguments are placed by position: groupId fills chinaGroupId, userId fills sender,
         * and the file's fileUrl fills path. Reordering the constructor parameters would silently
         * swap these values.
         */
        fun fromChatFileInfo(chatFileInfo: ChatFileInfoBean, groupId: String, userId: String, senderId: String) =
            ShareFileBeanRequest(chatFileInfo.fileId, groupId, userId, chatFileInfo.fileName, chatFileInfo.fileSize, chatFileInfo.fileUrl, senderId)
    }
}
