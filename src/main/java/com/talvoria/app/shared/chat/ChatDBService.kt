package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dateFormat
import com.talvoria.app.shared.getSystemTimeInMillis
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.parseMessageType
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.chat.response.ChatGroupInfoBean
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.chat.response.chatUserInfoBeanFromUserDb
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.app.shared.dao.ChatGroup
import com.talvoria.app.shared.dao.ChatMessage
import com.talvoria.app.shared.dao.ChatMessageRecord
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.DataChangeAction
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.Users
import com.talvoria.app.shared.dao.platform.NGLog

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * DESCRIPTION：消息表数据库操作
 */
class ChatDBService : KoinComponent {
    val TAG = "ChatDBService"
    private val database: NGDatabase by inject()

    private val chatMessageDao
        get() = database.chatMessageQueries
    private val userInfoDao: UserInfoDao by inject()

    private val chatGroupDao
        get() = database.chatGroupQueries
    private val companyDao: CompanyDao by inject()
    private val usersDao
        get() = database.usersQueries

    private val chatMessageRecordDao
        get() = database.chatMessageRecordQueries

    fun insertUser(userInfoBean: ChatUserInfoBean) {
        var talkerInfo = getTalkerInfo(userInfoBean.userNo, userInfoBean.accountNo)
        if (talkerInfo != null && talkerInfo.userName == talkerInfo.userNo) {
            usersDao.deleteUserInfoByAccountNo(userInfoBean.userNo, userInfoBean.accountNo)
            talkerInfo = null

        }
        if (talkerInfo == null) {
            usersDao.insertUserInfo(userInfoBean.userNo,
                userInfoBean.accountNo,
                userInfoBean.userName,
                userInfoBean.userPetName,
                userInfoBean.userHeadIcon)
        }
    }

    fun insertGroup(groupInfoBean: ChatGroupInfoBean) {
        if (getGroupInfo(groupInfoBean.groupId, groupInfoBean.accountNo) == null) {
            chatGroupDao.insertChatGroupInfo(groupInfoBean.groupId,
                groupInfoBean.accountNo,
                groupInfoBean.groupRoomName,
                groupInfoBean.groupIcon,
                groupInfoBean.groupMemberList.map { it.userNo },
                groupInfoBean.groupOwnerId)
        }
    }

    fun insertMessageRecord(bean: MessageRecordListBean): Boolean {
        bean.fromNo = bean.fromShortName
        bean.toNo = bean.toShortName
        var messageRecord = getMessageRecord(bean)
        if (messageRecord == null && bean.talkerName.isNotEmpty()) {
            try {

                NGLog.debug("chatDbService", "nickName=${bean.talkerName}")
                chatMessageRecordDao.insertMessageRecord(
                    bean.accountNo,
                    userInfoDao.userName ?: "",
                    bean.toNo,
                    bean.talkerName,
                    bean.isGroup,
                    bean.unreadTotal.toInt(),
                    bean.isStick,
                    getSystemTimeInMillis()
                )
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }


    fun messageInTransaction(callback: () -> Unit) {
        chatMessageDao.transaction { callback() }
    }

    fun insertMessage(bean: ChatMessageBean) {
        try {
            bean.toNo = bean.toShortName
            bean.fromNo = bean.fromShortName
            /*filter existed message*/
            var existedMessage = chatMessageDao.selectMessageByAccountAndMsgId(
                bean.msgId,
                bean.accountNo,
                bean.fromNo,
                bean.toNo
            ).executeAsOneOrNull()

            if (existedMessage != null) {
                return
            }

            if (bean.sendTime.isNotEmpty() && !bean.sendTime.contains("-")) {
                bean.sendTime = dateFormat(bean.sendTime.toLong() / 1000)
            }
            /*insert message to chatMessageTable*/
            var toNo = bean.toNo
            val userName = userInfoDao.userName ?: ""

            if (toNo.equals(userName, true)) {
                toNo = bean.fromNo
            }
            chatMessageDao.insertMessage(
                bean.msgId,
                bean.fromNo,
                bean.senderInfoBean?.userName,
                bean.senderInfoBean?.roomName,
                bean.senderInfoBean?.userNo,
                bean.accountNo,
                bean.toNo,
                bean.msgType.type,
                bean.msgContent,
                bean.sendTime,
                bean.unReadNum,
                bean.msgChatType,
                bean.chatFileInfoBean?.fileId,
                bean.chatFileInfoBean?.fileName,
                bean.chatFileInfoBean?.fileSize,
                bean.chatFileInfoBean?.fileUrl,
                false,
                bean.remindIds
            )
            /*update messageRecord date*/

            chatMessageRecordDao.updateRecordDate(
                getSystemTimeInMillis(), companyDao.netcallAccount?.ucode ?: "", toNo, userName)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun getMessageRecord(bean: MessageRecordListBean): ChatMessageRecord? {
        return chatMessageRecordDao.getMessageRecordList(userInfoDao.userName ?: "",
            bean.accountNo,
            bean.toNo).executeAsOneOrNull()
    }


    fun getTalkerInfo(fromNo: String, accountNo: String): ChatUserInfoBean? {
        val users = usersDao.getUserInfo(fromNo, accountNo).executeAsOneOrNull() ?: return null
        return users.toModuleBean()
    }


    fun getGroupInfo(groupId: String, account: String): ChatGroupInfoBean? {
        val group = chatGroupDao.getChatGroupInfo(groupId, account).executeAsOneOrNull()
            ?: return null

        val toModuleBean = group.toModuleBean()
        group.group_member_list?.forEach { memberNo ->
            usersDao.getUserInfo(memberNo, account).executeAsOneOrNull()?.let {
                toModuleBean.groupMemberList.add(it.toModuleBean())
            }
        }
        return toModuleBean
    }

    /*查询发消息消息记录*/
    fun selectMessageList(
        fromNo: String,
        accountNo: String,
        toNo: String,
    ): MutableList<ChatMessageBean> {
        val chatList = mutableListOf<ChatMessageBean>()
        val chatMessageList =
            chatMessageDao.getMessage(accountNo,
                fromNo,
                toNo).executeAsList().asReversed()
        val userName = userInfoDao.userName ?: ""
        val users = usersDao.getUserInfo(userName, accountNo)
            .executeAsOneOrNull()
        val chatUserInfoBean = if (users != null) chatUserInfoBeanFromUserDb(users) else null
        chatMessageList.forEach {
            it.toModuleBean().apply {
                this.msgType = parseMessageOutType(it.msg_type ?: "")
                if (it.from_no == userName.lowercase()) {
                    senderInfoBean = chatUserInfoBean
                }
                chatList.add(this)
            }
        }
        return chatList
    }

    /* 根据关键字搜索用户消息*/
    fun selectMessageByKeyWord(keyWord: String): MutableList<ChatMessageBean> {
        val chatList = mutableListOf<ChatMessageBean>()
        val userName = userInfoDao.userName ?: ""
        val accountNo = companyDao.netcallAccount?.ucode ?: ""
        val chatMessageList =
            chatMessageDao.selectMessageByKeyword(accountNo,
                keyWord,
                userName).executeAsList().asReversed()

        chatMessageList.forEach {
            it.toModuleBean().apply {
                this.msgType = parseMessageOutType(it.msg_type ?: "")
                val toNo = if (it.from_no == userName.lowercase()) it.to_no ?: "" else {
                    it.from_no ?: ""
                }
                val receiverInfo = usersDao.getUserInfo(toNo, accountNo).executeAsOneOrNull()
                NGLog.debug(TAG,
                    "fromNo=${it.from_no} currentUserName=$userName toNo=${it.to_no}" +
                            " accountNo=$accountNo receiverInfo=$receiverInfo")

                if (receiverInfo != null) {
                    this.chatUserInfoBean = chatUserInfoBeanFromUserDb(receiverInfo)
                }
                chatList.add(this)
            }
        }
        return chatList
    }

    fun deleteChatMessage(accountNo: String, fromNo: String, toNo: String) {
        try {
            chatMessageDao.deleteChatMessage(accountNo, fromNo, toNo)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun deleteChatMessageRecord(accountNo: String, userName: String, toNo: String) {
        try {
            chatMessageRecordDao.deleteMessageRecord(accountNo, toNo, userName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 查询最近联系人
     * @param accountNo 公司编码
     * @param userName 当前登录人
     */
    fun selectMessageRecord(
        userName: String,
        accountNo: String,
    ): List<MessageRecordListBean> {
        val messageRecordList = mutableListOf<MessageRecordListBean>()
        try {
            chatMessageRecordDao.queryMesageRecordListByUserName(userName, accountNo)
                .executeAsList()
                .forEach {
                    it.toModuleBean().apply {
                        if (isGroup && talkerName.isEmpty()) {
                            val chatGroup =
                                chatGroupDao.getChatGroupInfo(toNo, accountNo).executeAsOneOrNull()
                            if (chatGroup != null && chatGroup.group_room_name?.isNotEmpty() == true) {
                                this.talkerName = chatGroup.group_room_name ?: toNo
                                chatMessageRecordDao.updateNickName(talkerName,
                                    accountNo,
                                    toNo,
                                    userName)
                            }

                        }
                        val messageList =
                            chatMessageDao.queryUserMessage(accountNo, fromNo, toNo).executeAsList()
                        if (messageList.isNotEmpty()) {
                            val message = messageList[0]
                            this.newMessage = message.msg_content ?: ""
                            this.sendTime = message.msg_send_time ?: ""
                            if (message.msg_type != null) {
                                this.msgType = parseMessageOutType(message.msg_type!!)
                                fileName = when (this.msgType) {
                                    MessageType.FILE, MessageType.UC_MESSAGE -> message.file_name ?: ""
                                    MessageType.AUDIO -> "${message.file_size} s"
                                    else -> ""
                                }
                            }
                        }
                        messageRecordList.add(this)
                    }
                }
        } catch (e: Exception) {
            e.printStackTrace()

        }
        return messageRecordList
    }

    fun updateGroupInfo(groupInfoBean: ChatGroupInfoBean) {
        chatGroupDao.updateGroup(groupInfoBean.groupMemberList.map { it.userNo },
            groupInfoBean.groupIcon,
            groupInfoBean.groupRoomName,
            groupInfoBean.groupId,
            groupInfoBean.accountNo)
        chatMessageRecordDao.updateNickName(groupInfoBean.groupRoomName,
            groupInfoBean.accountNo,
            groupInfoBean.groupId,
            groupInfoBean.groupOwnerId)
    }

    fun updateMessageUnreadCount(msgId: String, unReadCount: Int) {
        if (unReadCount > -1) {
            chatMessageDao.updateUnReadCount(unReadCount.toLong(), msgId)
        } else {
            val existMessageUnreadCount =
                chatMessageDao.selectMessageById(msgId).executeAsList()
            if (existMessageUnreadCount.isNotEmpty()) {
                val unreadCount: Long = (existMessageUnreadCount[0].unread_num ?: 0)
                val currentUnreadCount = unReadCount + unreadCount
                if (currentUnreadCount > -1) {
                    chatMessageDao.updateUnReadCount(currentUnreadCount.toLong(), msgId)
                }
            }

        }
    }


    fun updateMessageRecordUnReadCount(
        unReadCount: Int,
        toNo: String,
        action: DataChangeAction = DataChangeAction.SET,
    ) {
        val currentUser = userInfoDao.userName
        val accountNo = companyDao.netcallAccount?.ucode
        if (action == DataChangeAction.SET) {
            chatMessageRecordDao.updateUnReadCount(unReadCount, accountNo, toNo, currentUser)
        } else if (action == DataChangeAction.ADD) {
            val list =
                chatMessageRecordDao.getMessageRecordList(currentUser, accountNo, toNo)
                    .executeAsList()
            if (list.isNotEmpty()) {
                var count = list[0].unread_total ?: 0
                count += unReadCount;
                if (count < 0) {
                    count = 0;
                }
                chatMessageRecordDao.updateUnReadCount(count, accountNo, toNo, currentUser)
            }
        }
    }

    fun selectMessageById(msgId: String): ChatMessageBean? {
        val chatMessage = chatMessageDao.selectMessageById(msgId).executeAsOneOrNull()
        return chatMessage?.toModuleBean()
    }

    fun updateStickMessageRecord(toUser: String, isStick: Boolean) {
        val fromNo = userInfoDao.userName
        val accountNo = companyDao.netcallAccount?.ucode
        chatMessageRecordDao.stickMessageRecord(isStick, accountNo, toUser, fromNo)
    }

    fun updateMessageRecordRemindRemark(toUser: String, remark: String = "") {
        val fromNo = userInfoDao.userName
        val accountNo = companyDao.netcallAccount?.ucode
        val messageRecord =
            chatMessageRecordDao.getMessageRecordList(fromNo, accountNo, toUser)
                .executeAsOneOrNull()
        if (messageRecord != null) {
            val existRemark = messageRecord.remark ?: ""
            if (!existRemark.contains(remark)) {
                chatMessageRecordDao.updateRemark("$remark $existRemark",
                    accountNo,
                    toUser,
                    fromNo)
            }
        } else {
            chatMessageRecordDao.updateRemark(remark, accountNo, toUser, fromNo)
        }
    }

    fun updateMessageRecordRemark(
        toUser: String,
        remark: String = "",
    ) {
        val fromNo = userInfoDao.userName
        val accountNo = companyDao.netcallAccount?.ucode
        chatMessageRecordDao.updateRemark(remark, accountNo, toUser, fromNo)
    }

    fun deleteMessageRecord(toUser: String) {
        val fromNo = userInfoDao.userName
        val accountNo = companyDao.netcallAccount?.ucode
        deleteChatMessageRecord(accountNo ?: "", fromNo ?: "", toUser)
        deleteChatMessage(accountNo ?: "", fromNo ?: "", toUser)
    }

    fun deleteMessageByMsgId(msgId: String) {
        val accountNo = companyDao.netcallAccount?.ucode
        chatMessageDao.deleteChatMessageById(accountNo, msgId)
    }

    fun updateMessageReply(msgId: String, isReply: Boolean = true) {
        chatMessageDao.updateMessageReply(isReply, msgId)
    }

    fun withdrawMessage(msgId: String, withdrawMsg: String) {
        chatMessageDao.updateMessageContentAndType(withdrawMsg, MessageType.WITHDRAW.type, msgId)
    }

    fun queryMessageIsReply(msgId: String): Boolean {
        val messageQueryList = chatMessageDao.queryMessageIsReplay(msgId).executeAsList()
        if (messageQueryList.isNotEmpty()) {
            return messageQueryList[0].is_reply ?: false
        }
        return false
    }

    fun queryAllUnReadMessageCount(): Long {
        val fromNo = userInfoDao.userName
        val accountNo = companyDao.netcallAccount?.ucode
        return chatMessageRecordDao.selectUnReadMessageCount(fromNo, accountNo).executeAsOneOrNull()?.unReadTotal?.toLong()
            ?: 0
    }

    fun queryLeastMessage(
        accountNo: String,
        fromNo: String,
        toNo: String,
    ): ChatMessageBean? {
        return chatMessageDao.queryUserMessage(accountNo, fromNo, toNo).executeAsOneOrNull()?.toModuleBean()
    }

    fun ChatMessageRecord.toModuleBean(): MessageRecordListBean {
        return MessageRecordListBean(fromNo = userInfoDao.userName ?: "",
            accountNo = account_no ?: "",
            toNo = to_no ?: "",
            isGroup = is_group ?: false,
            unreadTotal = (unread_total ?: 0).toLong(),
            isStick = is_stick ?: false,
            talkerName = nick_name ?: "",
            sendTime = (update_date ?: 0L).toString(),
            remark = remark ?: "")
    }


    fun ChatMessage.toModuleBean(): ChatMessageBean {
        return ChatMessageBean(msgId = msg_id ?: "",
            fromNo = from_no ?: "",
            accountNo = account_no ?: "",
            toNo = to_no ?: "",
            msgContent = msg_content ?: "",
            sendTime = msg_send_time ?: "",
            unReadNum = unread_num ?: 0,
            msgChatType = message_chat_type ?: MessageChatType.SINGLE_PERSON_CHAT,
            isSendError = !(is_reply ?: true),
            senderInfoBean = ChatUserInfoBean(userNo = from_real_no ?: "",
                userName = from_name ?: "",
                userPetName = group_name ?: ""),
            chatFileInfoBean = ChatFileInfoBean(fileId = file_id ?: "",
                fileName = file_name ?: "",
                fileSize = file_size ?: "",
                fileUrl = file_url ?: "",
                fileType = parseMessageOutType(msg_type ?: "")
            ),
            remindIds = remind_ids ?: ""
        )
    }

    fun Users.toModuleBean(): ChatUserInfoBean {
        return ChatUserInfoBean(userNo = user_no ?: "",
            accountNo = account_no ?: "",
            userName = user_name ?: "",
            userPetName = user_pet_name ?: "",
            userHeadIcon = user_head_icon ?: "")
    }

    fun ChatGroup.toModuleBean(): ChatGroupInfoBean {
        return ChatGroupInfoBean(groupId = group_id ?: "",
            accountNo = account_no ?: "",
            groupRoomName = group_room_name ?: "",
            groupIcon = group_icon ?: "",
            groupOwnerId = group_owner_id ?: "")
    }

    fun parseMessageOutType(string: String): MessageType {
        return parseMessageType(string)
    }
}
