/*
 * Decodes a forward JSON payload and sends each listed file as a file message to the chat
 * identified by fromId. Entries are handled one after another, with a 50 ms pause each. For each
 * entry, a ChatFileInfoBean is built and sent through chatMessageManager. The result is stamped
 * with the current staff member as sender, added to the message list, and a scroll is scheduled.
 * In group chats, the file is also registered as a shared file through chatHttpService.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.api.requset.ShareFileBeanRequest
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.forward.ForwardResponse
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.ui.chat.domain.MessageVo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class ChatMessageViewModelForwardMessageClosure(
    private val jsonStr: String,
    private val viewModel: ChatMessageViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // decodeFromString throws on malformed JSON, which ends the block before any message is
        // sent.
        val forwardResponse = defaultJson.decodeFromString(ForwardResponse.serializer(), jsonStr)
        forwardResponse.data.forEach { fileData ->
            val fileSize = try {
                (fileData.fileSize.toDouble() * 1024).toInt().toString()
            } catch (_: Exception) {
                "0"
            }
            // The size text above is parsed as a double, multiplied by 1024 and truncated, so
            // "2.5" becomes "2560", and unparsable text yields "0". The URL falls back to the file
            // name when there is no preview URL.
            val chatFileInfoBean = ChatFileInfoBean(
                fileId = fileData.asrId,
                fileName = fileData.fileName,
                fileSize = fileSize,
                fileUrl = fileData.filePreUrl ?: fileData.fileName,
            )
            // A null fromId becomes an empty receiver, and groupNum is passed as the unread count.
            val fileSendMessageBean = viewModel.chatMessageManager.sendFileMessage(
                receiver = viewModel.fromId ?: "",
                url = chatFileInfoBean.fileUrl,
                file = chatFileInfoBean,
                typeOfMessage = MessageType.FILE,
                unreadTotal = viewModel.groupNum,
            )
            // Empty strings are used when no staff info is available.
            fileSendMessageBean.senderInfoBean = ChatUserInfoBean(
                userNo = viewModel.userInfoDao.staffInfo?.cNo ?: "",
                userName = viewModel.userInfoDao.staffInfo?.cName ?: "",
            )
            delay(50)
            val fileVo = MessageVo.fromMessageBean(fileSendMessageBean)
            viewModel.addSingleMessageVo(fileVo)
            viewModel.delayNavigatorToScroll(Int.MAX_VALUE)
            // The loading flag is cleared after every entry, not once at the end.
            viewModel.showLoadingLiveData.postValue(false)
            (viewModel.chatMessageManager.isGroupChat(viewModel.fromId ?: "") == MessageChatType.GROUP_CHAT).let {
                if (it) {
                    // This is skipped when the sent bean has no chatFileInfoBean. The senderId
                    // below is filled with the current time in milliseconds as text.
                    fileSendMessageBean.chatFileInfoBean?.let { chatFile ->
                        val shareFileBean = ShareFileBeanRequest.fromChatFileInfo(
                            chatFileInfo = chatFile,
                            groupId = ChatMessageManager.getShortGroupId(viewModel.fromId ?: ""),
                            userId = viewModel.chatMessageManager.getCurrentUserJid(),
                            senderId = System.currentTimeMillis().toString(),
                        )
                        val resp = viewModel.chatHttpService.addShareFile(shareFileBean)
                        // The response is only logged and does not affect later entries.
                        NGLog.debug(viewModel.getTAG(), "share file resp=$resp")
                    }
                }
            }
        }
    }
}
