/*
 * Receives chat callbacks and writes their effects to the local chat database through an injected
 * ChatDBService. Dependencies are resolved lazily through Koin. Content messages go through
 * saveMessage, which skips duplicates, files a conversation record, stores the sender and the
 * message, and then updates the unread count and the mention remark for messages from others. Read
 * receipts, withdrawals and reply flags update messages already stored. IQ and presence callbacks
 * keep group names, member lists, contact nicknames and the chat domain in step, and a LOGIN
 * result starts an offline-message fetch on a background coroutine. Every record is filed under
 * accountNo, which is read fresh from companyDao on each use.
 */
package com.talvoria.app.shared.chat

import com.talvoria.app.shared.chat.data.GroupMemberListResp
import com.talvoria.app.shared.chat.data.IQAction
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
import com.talvoria.app.shared.chat.data.PresenceAction
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.chat.impement.IOnMessageReceive
import com.talvoria.app.shared.chat.response.ChatGroupInfoBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.DataChangeAction
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.app.shared.service.ChatService
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 消息接收处理：收到的消息入库（消息表、会话记录、未读数），并同步域名、群信息与群成员。
 * 子类重写各方法时先调用 super，再通知界面。
 */
open class OnMessageReceive : IOnMessageReceive, KoinComponent {
    /**
     * Injected lazily, so the first access needs the Koin container to be started.
     */
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val chatDBService: ChatDBService by inject()
    private val chatHttpService: ChatHttpService by inject()
    private val chatService: ChatService by inject()

    /**
     * Re-read on every access; when no netcall account is stored it is an empty string, and
     * records are then filed under that empty account.
     */
    private val accountNo get() = companyDao.netcallAccount?.ucode ?: ""

    override fun onReceiveMessageData(data: MessageData) {
        doHandleMessage(data)
    }

    /** 按消息类型入库：普通/文件类消息存消息与会话，已读、撤回、回执更新已有消息 */
    internal fun doHandleMessage(data: MessageData) {
        // Message types not listed here are ignored.
        when (data.typeOfMessage) {
            MessageType.NORMAL, MessageType.IMAGE, MessageType.IMAGE_TEXT, MessageType.AUDIO,
            MessageType.VIDEO, MessageType.FILE, MessageType.SYSTEM -> saveMessage(data)
            // 已读id放在packetId中，以逗号分隔；群聊每个已读减一，单聊清零
            MessageType.READ -> data.packetId.split(",").forEach {
                // For example, packetId "a,b" in a group chat gives updateMessageUnreadCount("a",
                // -1) and then ("b", -1).
                chatDBService.updateMessageUnreadCount(it, if (data.type == MessageChatType.GROUP_CHAT) -1 else 0)
            }
            // The withdrawn message is looked up by packetId, and the notice text is built from
            // the sender's display name.
            MessageType.WITHDRAW -> chatDBService.withdrawMessage(data.packetId, "${data.fromUserName}撤回了一条消息")
            // Both reply types go to the same update; the flag is true only for SEND_REPLY.
            MessageType.SEND_REPLY, MessageType.SEND_UN_REPLY ->
                chatDBService.updateMessageReply(data.id, data.typeOfMessage == MessageType.SEND_REPLY)
            else -> {}
        }
    }

    private fun saveMessage(data: MessageData) {
        // An id already stored ends processing, so a redelivered message neither duplicates rows
        // nor raises the unread count twice.
        if (chatDBService.selectMessageById(data.id) != null) return
        // Lowercased so the comparison below is not affected by case in the stored user name.
        val userName = userInfoDao.userName?.lowercase() ?: ""
        val isGroup = data.type == MessageChatType.GROUP_CHAT
        // Only a single chat can count as mine; in a group chat from is the room, so it is never
        // compared.
        val isMine = !isGroup && data.from.getUserName() == userName  // 自己在其他端发出的消息
        // For my own message the conversation belongs to the recipient, otherwise to the sender or
        // the room.
        val talker = (if (isMine) data.to else data.from).getUserName()
        // When the room or sender name is empty, the talker id is used as the conversation name.
        val talkerName = (if (isGroup) data.roomName else data.fromUserName).ifEmpty { talker }
        // Written before the message itself, so that the unread and remark updates below have a
        // record to change.
        chatDBService.insertMessageRecord(
            MessageRecordListBean(userName, accountNo, talker, isGroup, talkerName = talkerName)
        )
        val bean = data.toChatMessageBean(accountNo)
        // A sender is stored only when it has a name, and it is copied with the current account
        // number.
        bean.senderInfoBean?.takeIf { it.userName.isNotEmpty() }?.let { chatDBService.insertUser(it.copy(accountNo = accountNo)) }
        chatDBService.insertMessage(bean)
        if (isMine) return
        chatDBService.updateMessageRecordUnReadCount(1, talker, DataChangeAction.ADD)
        val jid = chatService.getCurrentUserJid()
        // jidList is tested as text, ignoring case. The empty check matters because any string
        // contains the empty string, so an empty jid would otherwise mark every message as a
        // mention.
        if (data.remindAll == "1" || (jid.isNotEmpty() && data.jidList.contains(jid, true))) {
            chatDBService.updateMessageRecordRemindRemark(talker, "[有人@我]")
        }
    }

    /** 登录成功后拉取离线消息，按时间排序后在一个事务中入库，并以最后一条通知界面 */
    private fun loadingUpdateMessage() {
        // Each LOGIN result launches a new coroutine in a fresh scope on Dispatchers.Default, with
        // commonCoroutineContext added.
        CoroutineScope(Dispatchers.Default).launch(commonCoroutineContext) {
            // Only the part of the current jid before '@' is sent.
            val resp = chatHttpService.getAppOfflineMsg(chatService.getCurrentUserJid().substringBefore("@"))
            // A failed request or an empty list stops here without touching the database.
            if (resp !is StatusOr.Success || resp.value.msg.isEmpty()) return@launch
            val list = resp.value.msg.sortedWith(OnMessageReceiveLoadingUpdateMessageInvokeSuspendInlinedSortedByClosure1x1())
            // The sorted list is wrapped in an AtomicReference and handed, together with this
            // instance, to the transaction block.
            chatDBService.messageInTransaction(OnMessageReceiveLoadingUpdateMessageClosure1x2(AtomicReference(list), this@OnMessageReceive))
        }
    }

    /** 更新群名称，本地没有该群时新建 */
    private fun updateGroupName(groupJid: String, name: String) {
        // An empty name is ignored, so a blank update never overwrites a stored group name.
        if (name.isEmpty()) return
        val groupId = groupJid.getUserName()
        val group = chatDBService.getGroupInfo(groupId, accountNo)
        // A group not yet stored is created with only its id, account and name; the remaining
        // fields start empty.
        if (group == null) chatDBService.insertGroup(ChatGroupInfoBean(groupId, accountNo, name, "", ""))
        else chatDBService.updateGroupInfo(group.copy(groupRoomName = name))
    }

    /**
     * Subclasses may override this; the override stays open.
     */
    override fun onIQGroupListReceive(data: IQData<IQGroupListResponse>) {}

    override fun onIQGroupInfoReceive(data: IQData<IQGroupInfoResponse>) {
        updateGroupName(data.from, data.value.roomInfoName)
    }

    override fun onIQGroupDetailInfoReceive(data: IQData<IQGroupDetailInfoResponse>) {
        updateGroupName(data.from, data.value.roomName)
    }

    /** 群成员入库，并更新群的成员列表 */
    override fun onIQGroupMemberListReceive(data: GroupMemberListResp) {
        val groupId = data.from.getUserName()
        // Each member is stored with its nick as the user name, so a later vCard can replace it.
        val members = data.value.map { ChatUserInfoBean(userNo = it.jid.getUserName(), accountNo = accountNo, userName = it.nick) }
        members.forEach { chatDBService.insertUser(it) }
        // The owner is the first member whose affiliation is "owner", or an empty string if there
        // is none. It is used only when the group is created, because updating an existing group
        // replaces only its member list.
        val owner = data.value.firstOrNull { it.affiliation == "owner" }?.jid?.getUserName() ?: ""
        val group = chatDBService.getGroupInfo(groupId, accountNo)
        // The list is copied into an ArrayList because the bean holds an ArrayList.
        if (group == null) chatDBService.insertGroup(ChatGroupInfoBean(groupId, accountNo, "", "", owner, ArrayList(members)))
        else chatDBService.updateGroupInfo(group.copy(groupMemberList = ArrayList(members)))
    }

    override fun onReceivePresenceData(data: PresenceData) {
        // Only MUC_UPDATE presence changes the group name; other presence actions are ignored.
        if (data.action == PresenceAction.MUC_UPDATE) updateGroupName(data.from, data.name)
    }

    /** 名片返回时补全联系人名称 */
    override fun onIQVcardReceive(data: IQData<IQVCardResponse>) {
        // Goes through the same insertUser call as the member list, with the vCard nickname as the
        // user name.
        chatDBService.insertUser(ChatUserInfoBean(userNo = data.from.getUserName(), accountNo = accountNo, userName = data.value.nickName))
    }

    override fun onIQResultReceive(data: IQData<IQResultResponse>) {
        // Only a LOGIN result triggers the offline-message fetch.
        if (data.action == IQAction.LOGIN) loadingUpdateMessage()
    }

    override fun onIQFileTokenReceive(data: IQData<IQFileTokenResponse>) {}

    override fun onIQMoveOutGroupOnNickReceive(data: IQData<IQMoveOutGroupOnNickResponse>) {}

    /** 保存聊天域名，登录和拼接jid时使用 */
    override fun onIQDomainReceive(data: IQData<IQDomainResponse>) {
        // Stored through companyDao; nothing else is done with the domain here.
        companyDao.putDomain(data.value.domain)
    }
}
