package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.requset.ChatGroupAllSendReadRequest
import com.talvoria.app.shared.api.requset.ReadBean
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.IMMessageHandler
import com.talvoria.app.shared.chat.OnMessageReceive
import com.talvoria.app.shared.chat.data.IQAction
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQLoginRequest
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.PacketType
import com.talvoria.app.shared.chat.data.PresenceAction
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.getCurrentDateTime
import com.talvoria.app.shared.getSystemTimeInSecond
import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.getDateTime
import com.talvoria.app.shared.formatDate
import com.talvoria.app.shared.toMD5
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Stateful per-session facade; its collaborators are injected lazily through Koin on first use.
 */
class ChatService : KoinComponent {
    /**
     * Kept here as well as in the handler, so that locally generated subject messages can be
     * pushed to the same listener.
     */
    private var onMessageReceive: OnMessageReceive? = null
    private val userInfoDao: UserInfoDao by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()
    private val companyDao: CompanyDao by inject()
    private val messageHandler: IMMessageHandler by inject()
    private val chatDBService: ChatDBService by inject()
    private val chatHttpService: ChatHttpService by inject()
    /**
     * Only `disconnect` launches work in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Cache for `getFromUser`; it stays empty until a domain is known and is reset in
     * `disconnect`.
     */
    private var fromUser: String = ""

    companion object {
        /**
         * Group addresses contain this marker, and `isGroupChat` detects groups by a plain
         * substring test for it.
         */
        const val CHINA_GROUP = "chinagroup"
    }

    /**
     * Builds the own address lazily and reuses it afterwards. When the domain is still empty it
     * returns "" without caching, so a later call tries again.
     */
    private fun getFromUser(): String {
        // username_ucode@domain
        if (fromUser.isEmpty()) {
            if (companyDao.domain.isEmpty()) {
                NGLog.debug("ChatService","登陆聊天未成功")
                return ""
            }
            fromUser = "${userInfoDao.userName?.lowercase()}_${companyDao.netcallAccount?.ucode}@${companyDao.domain}"

        }
        return fromUser

    }

    /**
     * The socket URL is the company socket address plus a fixed path. Login is not done here: it
     * runs inside the handler's `loginBlock` callback.
     */
    fun connect() {
        NGLog.debug("ChatService","connect")
        messageHandler.connect(
            "${companyDao.socketAddress}/ngwebsocket/",
            loginBlock = {
                chatLogin()
                NGLog.debug("ChatService","connect chatLogin")
            },
        )
    }

    fun setMessageReceiveListener(messageReceive: OnMessageReceive) {
        onMessageReceive = messageReceive
        messageHandler.onMessageReceive(messageReceive)
    }

    /**
     * Decides whether a date separator must appear before `data`. It looks up the newest stored
     * message of this conversation and compares the `getDateTime` values. With a difference of 301
     * a separator is added, with 300 it is not, and it is always added when the conversation has
     * no messages yet. The caller must invoke it before inserting `data`; otherwise the newest
     * message would be `data` itself and the gap would be 0.
     */
    private suspend fun sendTitleMessageIfNeeded(data: MessageData) {
        val userCode = companyDao.netcallAccount?.ucode ?: ""
        val chatMessageBean =
            chatDBService.queryLeastMessage(
                userCode,
                data.from.getUserName(),
                data.to.getUserName()
            )

        NGLog.debug(
            "ChatService",
            "sendTime=${data.date.getDateTime() - (chatMessageBean?.sendTime?.getDateTime() ?: 0L)}"
        )

        // a time subject line is inserted when the last message is more than 5 minutes old
        if (chatMessageBean == null || data.date.getDateTime() - chatMessageBean.sendTime.getDateTime() > 60 * 5) {
            // The separator reverses from/to and gets the id `<id>_1`. Its body is the formatted
            // date.
            val messageData = data.copy(
                id = "${data.id}_1",
                from = data.to,
                to = data.from,
                typeOfMessage = MessageType.SUBJECT,
                body = data.date.formatDate(),
            )
            // The separator is only stored and handed to the listener; it is never sent over the
            // socket.
            chatDBService.insertMessage(messageData.toChatMessageBean(userCode))
            onMessageReceive?.onReceiveMessageData(messageData)
        }
    }

    /**
     * 连接成功后，发送[IQLoginRequest]以及[PresenceAction.ONLINE]，并开始心跳
     */
    suspend fun chatLogin() {
        // Unlike `getFromUser`, the user part here is not lowercased and has no domain. The
        // password is sent as an MD5 hex of the stored password.
        val iqLoginRequest = IQLoginRequest(
            user = "${userInfoDao.userName}_${companyDao.netcallAccount?.ucode}",
            pwd = (userInfoDao.password ?: "").toMD5(),
            deviceid = deviceInfoDao.deviceCode,
            domain = companyDao.domain,
        )
        val iqData = IQData(
            id = "",
            to = "",
            from = "",
            packetType = PacketType.IQ,
            action = IQAction.LOGIN,
            value = iqLoginRequest,
        )
        val presenceData = PresenceData(
            id = "",
            to = getFromUser(),
            from = "",
            packetType = PacketType.PRESENCE,
            action = PresenceAction.ONLINE,
        )
        // Login IQ, then the online presence, then the heartbeat: the presence and heartbeat
        // follow the login request on the same socket.
        messageHandler.sendIQData(iqData, IQLoginRequest.serializer())
        messageHandler.sendPresenceData(presenceData)
        messageHandler.startHeartbeatLister()
    }

    suspend fun sendPingMessage() {
        messageHandler.sendPingData()
    }

    /**
     * Sends a text message and returns the stored bean. For a single chat the receiver is a bare
     * account that gets expanded to a full address; for other types it must already be an address.
     */
    suspend fun sendSimpleMessage(
        receiver: String,
        body: String,
        date: String,
        type: MessageChatType = MessageChatType.SINGLE_PERSON_CHAT,
        unReadCount: Long = 1,
        msgId: String = getChatId(),
        jidList: MutableList<String> = mutableListOf(),
        remindAll: String = "0"
    ): ChatMessageBean {

        val from = getFromUser()
        val to = when (type) {
            MessageChatType.SINGLE_PERSON_CHAT -> "${receiver}_${companyDao.netcallAccount?.ucode}@${companyDao.domain}"
            else -> receiver
        }


        // `jidList` is joined with the default ", " separator before any marker is appended below.
        val messageData = MessageData(
            id = msgId,
            from = from,
            to = to,
            packetType = PacketType.MESSAGE,
            type = type,
            typeOfMessage = MessageType.NORMAL,
            body = body,
            date = date,
            jidList = jidList.joinToString(),
            remindAll = remindAll
        )
        val userCode = companyDao.netcallAccount?.ucode ?: ""
        val chatMessageBean = messageData.toChatMessageBean(userCode)
        // Mentions in a group append "select_all" to the caller's list, so the packet and the
        // stored bean differ. For example, [a, b] is sent as "a, b" while remindIds becomes "a, b,
        // select_all".
        if (type == MessageChatType.GROUP_CHAT && (jidList.isNotEmpty() || remindAll != "0")) {
            jidList.add("select_all")
            chatMessageBean.remindIds = jidList.joinToString()
        }

        chatMessageBean.unReadNum = unReadCount

        // Separator first, then the database insert, then the send; the existing comment gives the
        // reason for insert-before-send.
        sendTitleMessageIfNeeded(messageData)
        chatDBService.insertMessage(chatMessageBean)
        // 先入库再发送：服务端回执 sendreply 可能先于入库到达
        chatMessageBean.isReconnect = !messageHandler.sendMessageData(messageData)
        return chatMessageBean
    }

    /**
     * Sends one READ packet that covers several message ids. An empty list does nothing at all.
     */
    suspend fun sendReadMessage(
        toUser: String,
        readIdList: MutableList<String>,
        isGroup: Boolean = false,
        senderNo: String? = null
    ) {
        if (readIdList.isEmpty()) return
        // The recipient address is built from the user-name part of `senderNo`, or from "" when it
        // is null.
        val fromNo = senderNo?.getUserName() ?: ""
        val messageData = MessageData(
            id = getChatId(),
            from = getFromUser(),
            to = getUserJidByAccount(fromNo),
            packetType = PacketType.MESSAGE,
            type = if (isGroup) MessageChatType.GROUP_CHAT else MessageChatType.SINGLE_PERSON_CHAT,
            typeOfMessage = MessageType.READ,
            body = "read",
            packetId = readIdList.reduce { x, y -> "$x,$y" },
            roomId = if (isGroup) toUser else ""
        )
        // Clears the conversation's unread total before sending; each message's count is zeroed
        // only after sending.
        chatDBService.updateMessageRecordUnReadCount(0, toUser)
        messageHandler.sendMessageData(messageData)

        readIdList.forEach {
            chatDBService.updateMessageUnreadCount(it, 0)
        }
    }

    fun isConnect(): Boolean {
        return messageHandler.isConnect()
    }

    /**
     * Same flow as `sendSimpleMessage`, for a file already uploaded to `url`. It has no mention
     * handling, and the file name is used as the body.
     */
    suspend fun sendFileMessage(
        receiver: String,
        url: String,
        date: String,
        type: MessageChatType = MessageChatType.SINGLE_PERSON_CHAT,
        file: ChatFileInfoBean,
        typeOfMessage: MessageType = MessageType.IMAGE,
        msgId: String = getChatId(),
        unreadTotal: Long = 1
    ): ChatMessageBean {
        val from = getFromUser()
        val to = when (type) {
            MessageChatType.SINGLE_PERSON_CHAT -> "${receiver}_${companyDao.netcallAccount?.ucode}@${companyDao.domain}"
            else -> receiver
        }

        // The suffix keeps the dot and takes only the last extension: "a.tar.gz" gives ".gz". A
        // name without a dot falls back to the enum name, such as "IMAGE".
        val suffix = if (file.fileName.contains(".")) {
            file.fileName.substring(file.fileName.lastIndexOf("."), file.fileName.length)
        } else {
            typeOfMessage.name
        }

        val imageMessageData = MessageData(
            id = msgId,
            from = from,
            to = to,
            packetType = PacketType.MESSAGE,
            type = type,
            typeOfMessage = typeOfMessage,
            body = file.fileName,
            date = date,
            fileId = file.fileId,
            fileName = file.fileName,
            fileSize = file.fileSize,
            fileType = suffix,
            fileUrl = url,
        )

        val userCode = companyDao.netcallAccount?.ucode ?: ""
        val messageBean = imageMessageData.toChatMessageBean(userCode).apply {
            unReadNum = unreadTotal
        }
        sendTitleMessageIfNeeded(imageMessageData)
        chatDBService.insertMessage(messageBean)
        messageBean.isReconnect = !messageHandler.sendMessageData(imageMessageData)
        return messageBean
    }

    /**
     * Logout IQ with an empty payload, addressed to the own address.
     */
    suspend fun logout() {
        val iqData = IQData(
            id = getChatId(),
            to = getFromUser(),
            from = "",
            packetType = PacketType.IQ,
            action = IQAction.LOGOUT,
            value = EmptyRequest(),
        )
        messageHandler.sendIQData(iqData, EmptyRequest.serializer())
    }

    /**
     * Withdrawal reuses the original message id as the packet id. It does not change the local
     * database.
     */
    suspend fun withdrawMessage(
        receiver: String,
        type: MessageChatType,
        msgId: String,
        date: String = getCurrentDateTime(),
    ) {
        val from = getFromUser()
        val to = when (type) {
            MessageChatType.SINGLE_PERSON_CHAT -> "${receiver}_${companyDao.netcallAccount?.ucode}@${companyDao.domain}"
            else -> receiver
        }

        val messageData = MessageData(
            id = msgId,
            from = from,
            to = to,
            packetType = PacketType.MESSAGE,
            type = type,
            typeOfMessage = MessageType.WITHDRAW,
            body = "",
            date = date,
        )

        messageHandler.sendMessageData(messageData)
    }

    suspend fun leaveGroup(groupId: String) {
        NGLog.debug("ChatService","leaveGroup groupId=$groupId")
        // Positional arguments in the same order as the named ones in `chatLogin`: id, to = own
        // address, from = groupId, packet type, action, and an empty last field.
        val presenceData = PresenceData(
            getChatId(),
            getFromUser(),
            groupId,
            PacketType.PRESENCE,
            PresenceAction.LEAVE_GROUP,
            "",
        )
        messageHandler.sendPresenceData(presenceData)
        // After the presence is sent, the group's messages and its conversation record are removed
        // locally for this account.
        chatDBService.deleteChatMessage(
            companyDao.netcallAccount?.ucode ?: "",
            getFromUser().getUserName(),
            groupId
        )
        chatDBService.deleteChatMessageRecord(
            companyDao.netcallAccount?.ucode ?: "",
            getFromUser().getUserName(),
            groupId
        )
    }

    /**
     * Sends the request only; no result is returned from here.
     */
    suspend fun getGroupList() {
        val iqData = IQData(
            id = getChatId(),
            to = getFromUser(),
            from = "",
            packetType = PacketType.IQ,
            action = IQAction.GROUP_LIST,
            value = EmptyRequest(),
        )

        messageHandler.sendIQData(iqData, EmptyRequest.serializer())
    }

    suspend fun getGroupMemberList(groupId: String) {
        // The group id travels in the `from` field.
        val iqData = IQData(
            id = getChatId(),
            to = getFromUser(),
            from = groupId,
            packetType = PacketType.IQ,
            action = IQAction.GROUP_MEMBER,
            value = EmptyRequest(),
        )

        messageHandler.sendIQData(iqData, EmptyRequest.serializer())
    }

    fun getChatId(): String {
        return messageHandler.getChatId()
    }

    fun getNewGroupId(): String {
        // userName-<seconds><three random digits>@chinagroup.<domain>
        var num = ""
        repeat(3) {
            num += (0..9).random()
        }
        return "${userInfoDao.userName}-${
            getSystemTimeInSecond()
        }${num}@${CHINA_GROUP}.${
            companyDao.domain
        }"
    }

    /**
     * Non-suspending. It writes the conversation record and a user entry in which `toName` serves
     * as both the name and the pet name and the icon is empty.
     */
    fun insertChatMessageRecordBean(toNo: String, toName: String, isGroup: Boolean = false,unreadTotal: Long = 0,isStick: Boolean = false) {
        chatDBService.insertMessageRecord(
            MessageRecordListBean(
                fromNo = userInfoDao.userName ?: "",
                accountNo = companyDao.netcallAccount?.ucode ?: "",
                toNo = toNo,
                isGroup = isGroup,
                unreadTotal = unreadTotal,
                isStick = isStick,
                talkerName = toName,
            )
        )
        chatDBService.insertUser(
            ChatUserInfoBean(
                userNo = toNo,
                accountNo = companyDao.netcallAccount?.ucode ?: "",
                userName = toName,
                userPetName = toName,
                userHeadIcon = "",
            )
        )
    }

    suspend fun queryChatHistoryMessage(fromId: String): MutableList<ChatMessageBean> {
        return chatDBService.selectMessageList(fromId, companyDao.netcallAccount?.ucode ?: "", (userInfoDao.userName ?: ""))
    }

    /**
     * Marks a loaded message list as read. It stops at once, before any database change, if there
     * is no user name.
     */
    suspend fun sendBatchReadMessage(list: MutableList<ChatMessageBean>, toNo: String) {
        val userName = userInfoDao.userName?.lowercase() ?: return
        val fromNo = userName

        // Own messages (compared case-insensitively) and messages with an unread count of 0 or
        // less are skipped.
        val readList = list.filterNot { it.fromNo.equals(userName,true) || it.unReadNum <= 0 }
        // The conversation total is cleared even when nothing remains to report.
        chatDBService.updateMessageRecordUnReadCount(0, toNo)
        if (readList.isEmpty()) return
        if (isGroupChat(toNo) == MessageChatType.GROUP_CHAT) {
            // Message ids are grouped by sender, using "" when there is no sender info. For
            // example, m1 (alice), m2 (bob), m3 (alice) give alice:[m1, m3] and bob:[m2], and each
            // group becomes one ReadBean with the sender's address.
            val readMap = mutableMapOf<String, MutableList<String>>()
            readList.forEach {
                val senderNo = it.senderInfoBean?.userNo ?: ""
                val ids = readMap[senderNo] ?: mutableListOf()
                ids.add(it.msgId)
                readMap[senderNo] = ids
            }
            val readBeans = mutableListOf<ReadBean>()
            readMap.forEach { (userNo, ids) ->
                val jid = getUserJidByAccount(userNo)
                readBeans.add(ReadBean(jid, ids.toTypedArray()))
            }
            val request = ChatGroupAllSendReadRequest(
                roomjid = toNo,
                from = getFromUser(),
                toReadList = readBeans.toList()
            )
            chatHttpService.groupChatSendAllRead(request)
        } else {
            val ids = readList.map { it.msgId }
            // In a single chat, the own user name is passed as `toUser` and `toNo` as the sender,
            // so the receipt is addressed to the peer's address.
            sendReadMessage(
                fromNo,
                ids.toMutableList(),
                senderNo = toNo
            )

        }
        // Zeroes each reported message; in the single-chat branch `sendReadMessage` has already
        // done this once.
        readList.forEach {
            chatDBService.updateMessageUnreadCount(it.msgId,0)
        }
    }

    suspend fun sendReplayMessage(msgId: String) {
        messageHandler.sendReplyMessage(msgId)
    }
    fun getCurrentUserJid() = getFromUser()

    /**
     * Any id containing the group marker counts as a group.
     */
    private fun isGroupChat(fromId: String): MessageChatType {
        return if (fromId.contains(CHINA_GROUP)) MessageChatType.GROUP_CHAT else MessageChatType.SINGLE_PERSON_CHAT
    }
    fun getUserJidByAccount(userAccount: String): String {
        return "${userAccount.lowercase()}_${companyDao.netcallAccount?.ucode}@${companyDao.domain}"
    }

    fun getJid(userAccount: String, isGroup: Boolean): String {
        return if (isGroup) getOrgJidByAccount(userAccount) else getUserJidByAccount(userAccount)
    }

    fun getOrgJidByAccount(userAccount: String): String {
        return "${userAccount.lowercase()}_${companyDao.netcallAccount?.ucode}"
    }

    fun getGroupJid(groupId: String): String {
        return "${groupId}@${CHINA_GROUP}.${companyDao.domain}"
    }

    fun getShortGroupId(groupId: String): String {
        // Only the text before the first "@" is kept; an id without "@" is returned as it is.
        return if (groupId.contains("@")) {
            groupId.split("@")[0]
        } else {
            groupId
        }
    }

    /**
     * Returns at once, and the steps run later in `scope`. Logout goes before the socket is closed
     * so that the IQ can still be sent. `fromUser` is cleared last, so logout still uses the
     * cached address and the next session rebuilds it from the DAOs.
     */
    fun disconnect() {
        scope.launch(commonCoroutineContext) {
            logout()
            messageHandler.closeWebSocket()
            fromUser = ""
        }
    }

    fun reconnect() {
        messageHandler.reconnect()
    }
}
