/*
 * ChatMessageManager wraps an injected ChatService for sending, querying and receiving chat
 * traffic. connect hands the service one internal receive callback and then opens the connection.
 * That callback passes every incoming message, presence update and IQ result on to each registered
 * ClientMessageListener, in the order the listeners were added. The text and file send methods
 * forward to the service. When the returned bean reports isReconnect, they relaunch the same send
 * on a background coroutine scope. Most other methods are direct delegations to the service.
 */
package com.talvoria.nova.message

import android.util.Log
import com.talvoria.app.shared.chat.OnMessageReceive
import com.talvoria.app.shared.chat.data.GroupMemberListResp
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQDomainResponse
import com.talvoria.app.shared.chat.data.IQFileTokenResponse
import com.talvoria.app.shared.chat.data.IQGroupDetailInfoResponse
import com.talvoria.app.shared.chat.data.IQGroupInfoResponse
import com.talvoria.app.shared.chat.data.IQGroupListResponse
import com.talvoria.app.shared.chat.data.IQMoveOutGroupOnNickResponse
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.chat.data.IQVCardResponse
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.service.ChatService
import com.talvoria.nova.utils.SimpleDateFormatType
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatMessageManager : KoinComponent {

    /**
     * Koin resolves this lazily on first access, so the service must be registered in the Koin
     * module before any method here runs.
     */
    val chatService : ChatService by inject()

    /**
     * Duplicates are allowed, so a listener added twice receives each event twice, and
     * removeListener drops only its first occurrence.
     */
    private val list = arrayListOf<ClientMessageListener>()

    /**
     * Cancelling this job cancels pending resend coroutines launched on scope, and later launches
     * on that scope will not run.
     */
    val job = Job()

    /**
     * On Dispatchers.Default, resends run off the caller's thread and are never awaited by the
     * original send call.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)


    fun connect(){

        // The callback is registered before connect, so it is in place when the connection starts
        // delivering events.
        chatService.setMessageReceiveListener(onMessageReceive)

        chatService.connect()
    }


    fun addListener(messageReceive: ClientMessageListener){
        list.add(messageReceive)
    }


    fun removeListener(messageReceive: ClientMessageListener){
        list.remove(messageReceive)
    }


    fun clearListener(){
        list.clear()
    }


    fun disconnect(){
        // Listeners are cleared before the service disconnects, so events arriving during shutdown
        // reach no one, and callers must add their listeners again after a later connect;
        // reconnect keeps them.
        clearListener()
        chatService.disconnect()
    }

    fun reconnect(){
        Log.w(TAG, "reconnect")
        chatService.reconnect()
    }


    // 发送简单消息

    suspend fun sendSimpleMessage(
        receiver: String,
        body: String,
        date: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()),
        type: MessageChatType = MessageChatType.SINGLE_PERSON_CHAT,
        unreadTotal: Long = 1,
        msgId: String = chatService.getChatId(),
        jidList: MutableList<String> = mutableListOf(),
        remindAll: String = "0"
    ): ChatMessageBean {
        // The returned bean is always from this first attempt, and the retry runs with the same
        // date and msgId. Those defaults were evaluated once at the original call, so the message
        // keeps its identity. A retry that again reports isReconnect launches another one in turn.
        return chatService.sendSimpleMessage(receiver, body, date, type,unreadTotal, msgId, jidList, remindAll).also {
            if (it.isReconnect) {
                // 需要重连时，重新发送该消息
                scope.launch {
                    sendSimpleMessage(receiver, body, date, type, unreadTotal, msgId, jidList, remindAll)
                }
            }
        }
    }


    // 发送已读消息

    suspend fun sendReadMessage(toUser: String, readIdList: List<String>, senderNo: String? = null) {
        // Group detection uses the same substring test as isGroupChat, so a toUser containing
        // "chinagroup" is treated as a group target.
        chatService.sendReadMessage(toUser, readIdList.toMutableList(), toUser.contains("chinagroup"), senderNo)
    }


    // 发送查询群成员

    suspend fun sendQueryGroupMember(groupId : String) {
        // Nothing is returned here, and this class exposes no return value for the query.
        chatService.getGroupMemberList(groupId)
    }


    // 发送文件消息
    suspend fun sendFileMessage(
        receiver: String,
        url: String,
        file: ChatFileInfoBean,
        typeOfMessage: MessageType = MessageType.IMAGE,
        msgId: String = chatService.getChatId(),
        unreadTotal: Long = 1L,
    ): ChatMessageBean {
       // Unlike sendSimpleMessage, the timestamp is taken inside the method, so each resend
       // carries a fresh time while reusing the original msgId.
       val date = SimpleDateFormatType.YEAR_MONTH_DAY_HOUR24_MIN_SECOND.format(Date())
        // The chat type is derived from the receiver string rather than passed in.
        val type = isGroupChat(receiver)

        return chatService.sendFileMessage(receiver, url, date, type, file, typeOfMessage, msgId, unreadTotal).also {
            if (it.isReconnect) {
                // 需要重连时，重新发送该消息
                scope.launch {
                    sendFileMessage(receiver, url, file, typeOfMessage, msgId, unreadTotal)
                }
            }
        }
    }


    // 群聊-离开群聊

    suspend fun leaveGroup(groupId : String) {
        chatService.leaveGroup(groupId)
    }


    // 插入聊天记录

    fun insertChatMessageRecordBean(
        toNo: String,
        toName: String,
        isGroup: Boolean = false,
        unreadTotal: Long = 0,
        isStick: Boolean = false
    ) {
        chatService.insertChatMessageRecordBean(toNo, toName, isGroup, unreadTotal, isStick)
    }


    // 查询群组列表

    suspend fun queryGroupList() {
        chatService.getGroupList()
    }


    // 判断是否是群聊
    fun isGroupChat(fromId: String) : MessageChatType {
       return if (fromId.contains("chinagroup")) MessageChatType.GROUP_CHAT else MessageChatType.SINGLE_PERSON_CHAT
    }


    // 查询聊天历史记录

    suspend fun queryChatHistoryMessage(fromId: String): List<ChatMessageBean> {
        return chatService.queryChatHistoryMessage(fromId)
    }


    // 批量发送已读消息

    suspend fun sendBatchReadMessage(list : List<ChatMessageBean>, toNo : String) {
        // toMutableList passes the service a new list, so changes the service makes do not touch
        // the caller's list.
        chatService.sendBatchReadMessage(list.toMutableList(), toNo)
    }


    // jid，群聊-新建群

    fun generateNewGroupJid(): String {
        return chatService.getNewGroupId()
    }


    // 当前账号jid

    fun getCurrentUserJid(): String {
        return chatService.getCurrentUserJid()
    }


    // jid，单聊-通过账号获取jid

    fun getUserJidByAccount(userAccount: String,isGroup: Boolean): String {
        return chatService.getJid(userAccount,isGroup)
    }


    // 聊天相关接口集成，通过群聊id获取jid
    fun getGroupJid(groupId: String) = chatService.getGroupJid(groupId)

    //  撤回消息
    suspend fun withdrawMessage(messageBean: ChatMessageBean) {
        // The withdrawal is identified only by the bean's fromNo, msgChatType and msgId. Other
        // fields of the bean are ignored.
        chatService.withdrawMessage(messageBean.fromNo, messageBean.msgChatType, messageBean.msgId)
    }


    // 监听消息接收

    private val onMessageReceive = object : OnMessageReceive() {
        // Each override runs the base handler first and then passes the same data object to every
        // listener. A listener that mutates it affects the listeners after it.
        override fun onReceiveMessageData(data: MessageData) {
            super.onReceiveMessageData(data)
            // Iteration is over the live list, so listeners added or removed from another thread
            // while events are dispatched are not isolated from this loop.
            list.forEach {
                it.onReceiveMessageData(data)
            }
        }

        override fun onReceivePresenceData(data: PresenceData) {
            super.onReceivePresenceData(data)
            list.forEach {
                it.onReceivePresenceData(data)
            }
        }

        override fun onIQResultReceive(data: IQData<IQResultResponse>) {
            super.onIQResultReceive(data)
            list.forEach {
                it.onIQResultReceive(data)
            }
        }

        override fun onIQVcardReceive(data: IQData<IQVCardResponse>) {
            super.onIQVcardReceive(data)
            list.forEach {
                it.onIQVcardReceive(data)
            }
        }


        // 文件上传token返回

        override fun onIQFileTokenReceive(data: IQData<IQFileTokenResponse>) {
            super.onIQFileTokenReceive(data)
            list.forEach {
                it.onIQFileTokenReceive(data)
            }
        }


        // 群聊-群列表返回

        override fun onIQGroupListReceive(data: IQData<IQGroupListResponse>) {
            super.onIQGroupListReceive(data)
            list.forEach {
                it.onIQGroupListReceive(data)
            }
        }


        // 获取群简单信息返回
        override fun onIQGroupInfoReceive(data: IQData<IQGroupInfoResponse>) {
            super.onIQGroupInfoReceive(data)
            list.forEach {
                it.onIQGroupInfoReceive(data)
            }
        }

        override fun onIQGroupDetailInfoReceive(data: IQData<IQGroupDetailInfoResponse>) {
            super.onIQGroupDetailInfoReceive(data)
            list.forEach {
                it.onIQGroupDetailInfoReceive(data)
            }
        }

        override fun onIQMoveOutGroupOnNickReceive(data: IQData<IQMoveOutGroupOnNickResponse>) {
            super.onIQMoveOutGroupOnNickReceive(data)
            list.forEach {
                it.onIQMoveOutGroupOnNickReceive(data)
            }
        }

        override fun onIQDomainReceive(data: IQData<IQDomainResponse>) {
            super.onIQDomainReceive(data)
            list.forEach {
                it.onIQDomainReceive(data)
            }
        }


        // 群成员列表返回

        override fun onIQGroupMemberListReceive(data: GroupMemberListResp) {
            // Unlike the other callbacks, this payload arrives unwrapped rather than inside
            // IQData.
            super.onIQGroupMemberListReceive(data)
            list.forEach {
                it.onIQGroupMemberListReceive(data)
            }
        }

    }

    companion object {
        const val TAG = "ChatMessageManager"

        // 聊天相关接口集成，获取短群组
        fun getShortGroupId(groupId: String) = if (groupId.contains("@")) groupId.split("@")[0] else groupId
    }

}
