/*
 * Uploads a picked file to a chat and, if the upload succeeds, sends it as a file message and adds
 * it to the chat view. First it resolves the Uri to a path and fills in the size and name when the
 * caller passed none. It then builds a request with a fresh random id and the file's MD5, and
 * uploads the multipart body through chatFileService. A 200 response becomes a ChatFileInfoBean,
 * which is sent through chatMessageManager and shown in the list. Any other outcome posts the
 * failure toast and hides the loading state.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatFileRequest
import com.talvoria.app.shared.api.requset.ShareFileBeanRequest
import com.talvoria.app.shared.api.response.UploadFileResp
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.TAG
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.getFileMD5
import com.talvoria.nova.utils.toUploadFlow
import com.talvoria.nova.utils.GetRealPath
import java.io.File
import java.io.FileInputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatMessageViewModelUploadFileClosure(
    private val context: Context,
    private val fileUri: Uri,
    private val originFileSize: Long,
    private val originFileName: String,
    private val typeOfMessageType: MessageType,
    private val model: ChatMessageViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val realPath = GetRealPath.getFileAbsolutePath(context, fileUri)
        val file = File(realPath)

        // size in bytes, or width/height ratio in percent for images
        var fileSize = if (originFileSize == 0L) {
            file.length()
        } else {
            originFileSize
        }.toString()

        val fileName = if (originFileName.isEmpty()) {
            file.name
        } else {
            originFileName
        }

        if (typeOfMessageType == MessageType.IMAGE) {
            val bitmap = BitmapFactory.decodeStream(FileInputStream(file))
            if (bitmap != null) {
                // Integer division truncates, so a 1920x1080 image gives 192000/1080 = 177. If
                // decoding returns null, the byte size is kept.
                fileSize = bitmap.width.times(100).div(bitmap.height).toLong().toString()
                if (!bitmap.isRecycled) bitmap.recycle()
            }
        }

        val arrayMultipartBody = toUploadFlow(fileUri, context).array
        val md5 = getFileMD5(file)
        val chatFileRequest = ChatFileRequest(
            fid = UUID.randomUUID().toString(),
            fileName = fileName,
            size = fileSize,
            md5 = md5 ?: ""
        )

        NGLog.debug(scope.TAG, "chatFileRequest=$chatFileRequest")
        if (null == arrayMultipartBody) return

        delay(500L)

        val resp = model.chatFileService.uploadFile(
            arrayMultipartBody,
            typeOfMessageType.name,
            chatFileRequest,
            0,
            { _, _ -> }
        )

        // Only a Success whose body has code 200 counts as an upload. A Success with any other
        // code and any non-Success result both end in the same toast and hiding of the loading
        // state.
        if (resp is StatusOr.Success<*>) {
            val uploadFileRes = resp.value as UploadFileResp
            if (uploadFileRes.code == 200) {
                // The URL is productAddress followed by the server's sourcePath. The id prefers
                // the server's phId and falls back to the locally generated fid.
                var fileUrl = "${model.companyDao.productAddress}${uploadFileRes.data?.sourcePath}"
                val fileId = uploadFileRes.data?.phId ?: chatFileRequest.fid
                val chatFileInfoBean =
                    ChatFileInfoBean(fileId, fileName, fileSize, fileUrl, typeOfMessageType)
                val messageBean = model.chatMessageManager.sendFileMessage(
                    model.fromId ?: "",
                    chatFileInfoBean.fileUrl,
                    chatFileInfoBean,
                    typeOfMessageType,
                    unreadTotal = model.groupNum
                )
                // Sender info is filled from the current staff record after sending, so the
                // MessageVo built below carries the local user's number and name.
                messageBean.senderInfoBean = ChatUserInfoBean(
                    model.userInfoDao.staffInfo?.cNo ?: "",
                    userName = model.userInfoDao.staffInfo?.cName ?: ""
                )
                delay(50L)

                //ui update
                model.addSingleMessageVo(MessageVo.fromMessageBean(messageBean))
                model.delayNavigatorToScroll(Int.MAX_VALUE)
                model.showLoadingLiveData.postValue(false)

                //文件分享
                when (typeOfMessageType) {
                    MessageType.FILE -> {
                        if (model.chatMessageManager.isGroupChat(model.fromId ?: "") == MessageChatType.GROUP_CHAT) {
                            messageBean.chatFileInfoBean?.let {
                                val resp = model.chatHttpService.addShareFile(
                                    ShareFileBeanRequest.fromChatFileInfo(
                                        it,
                                        groupId = ChatMessageManager.getShortGroupId(model.fromId.orEmpty()),
                                        model.chatMessageManager.getCurrentUserJid(),
                                        System.currentTimeMillis().toString()
                                    )
                                )
                                NGLog.debug(model.TAG, "share file resp=$resp")
                            }
                        }
                    }
                    else -> {
                        //ignore
                    }
                }
            } else {
                model.showToastLiveData.postValue("上传失败")
                model.showLoadingLiveData.postValue(false)
            }
        } else {
            model.showToastLiveData.postValue("上传失败")
            model.showLoadingLiveData.postValue(false)
        }
    }
}
