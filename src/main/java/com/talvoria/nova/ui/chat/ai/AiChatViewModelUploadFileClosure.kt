/*
 * Suspending task that uploads a picked file to the AI chat service and, on success, shows it as
 * an outgoing message. It resolves the Uri to a local path and works out the name and size, using
 * an aspect ratio in place of the size for images. It builds a request with a fresh UUID and the
 * file's MD5, then uploads the file. When the service returns a non-blank key, it builds the
 * message with file and sender info and adds it to the view model's list. It then requests a
 * scroll and passes the key and file URL to receiveMessage. Each outcome of the upload clears the
 * loading flag.
 */
package com.talvoria.nova.ui.chat.ai

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatFileRequest
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.PacketType
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.getFileMD5
import com.talvoria.nova.utils.toUploadFlow
import java.io.File
import java.io.FileInputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AiChatViewModelUploadFileClosure(
    private val context: Context,
    private val fileUri: Uri,
    private val originFileSize: Long,
    private val originFileName: String,
    private val typeOfMessageType: MessageType,
    private val model: AiChatViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val realPath = GetRealPath.getFileAbsolutePath(context, fileUri)
        val file = File(realPath)
        // When originFileSize is 0 the on-disk length is used instead, and an empty originFileName
        // likewise falls back to the file's own name.
        val fileSize = if (originFileSize == 0L) file.length() else originFileSize

        val fileName = originFileName.ifEmpty { file.name }

        var size: String
        if (typeOfMessageType == MessageType.IMAGE) {
            size = fileSize.toString()
            // use closes the stream after decoding. If decoding yields null, the byte size is
            // kept. Example: a 1080x1920 image gives 1080*100/1920 = 56 by integer division.
            val bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            // For images the width-to-height ratio in percent is sent instead of the byte size
            size = bitmap?.let { "${it.width * 100 / it.height}" } ?: size
            // Only the image's dimensions are needed, so the bitmap is recycled at once to free
            // its pixel memory.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        } else {
            size = fileSize.toString()
        }

        val md5 = getFileMD5(file)
        val chatFileRequest = ChatFileRequest(
            fid = UUID.randomUUID().toString(),
            fileName = fileName,
            size = size,
            md5 = md5.orEmpty()
        )
        NGLog.debug(getTAG(scope), "chatFileRequest=$chatFileRequest")
        delay(50)
        val type = typeOfMessageType.type
        val data = model.chatAiService.chatUploadFile(
            fileName = fileName,
            fileKey = "file",
            contentType = type,
            inputFlow = file.toUploadFlow()
        )
        // The timestamp is taken after the upload returns, formatted in the device's default
        // locale, and becomes the message date.
        val now = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        when (data) {
            is StatusOr.Success -> {
                val fileKey = data.value.message
                // A blank key counts as failure: the loading flag is cleared and no message is
                // added.
                if (fileKey.isBlank()) {
                    model.showLoadingLiveData.postValue(false)
                    return

                }
                // The file info reuses the request fid and the local realPath, and its size is the
                // ratio for images.
                val chatFileInfoBean =
                    ChatFileInfoBean(chatFileRequest.fid, fileName, size, realPath, typeOfMessageType)
                // The message id is the same fid as the file info, so both refer to one id. The
                // sender is the chat id, the room is the user name, and the recipient is fixed to
                // ai.
                val messageData = MessageData(
                    id = chatFileRequest.fid,
                    from = model.chatService.getChatId(),
                    roomId = model.userInfoDao.userName.orEmpty(),
                    to = "ai",
                    date = now,
                    packetType = PacketType.MESSAGE,
                    type = MessageChatType.AI_MESSAGE,
                    typeOfMessage = typeOfMessageType,
                    body = fileName

                )
                val chatMessageBean =
                    messageData.toChatMessageBean(model.companyDao.netcallAccount?.ucode.orEmpty())
                chatMessageBean.chatFileInfoBean = chatFileInfoBean
                val sbean = ChatUserInfoBean(
                    userNo = model.userInfoDao.staffInfo?.cNo.orEmpty(),
                    userName = model.userInfoDao.staffInfo?.cName.orEmpty()
                )
                chatMessageBean.senderInfoBean = sbean
                val messageVo = MessageVo.fromMessageBean(chatMessageBean)
                messageVo.isShowHead = false
                model.addSingleMessageVo(messageVo)
                model.delayNavigatorToScroll(Int.MAX_VALUE)
                delay(100)
                // The message is added locally before this call, and a null fileUrl is passed as
                // an empty string.
                model.receiveMessage(fileKey, data.value.fileUrl.orEmpty())
                model.showLoadingLiveData.postValue(false)


            }
            else -> {
                // Any non-Success status ends the task without adding a message.
                model.showLoadingLiveData.postValue(false)
                return
            }

        }




    }
}
