/*
 * Drives one chat screen. It listens to the chat client for messages, presence changes, read
 * events and delivery receipts, keeps only those that belong to the conversation in fromId, and
 * publishes the results through LiveData fields that the screen observes. Outgoing text goes out
 * through ChatMessageManager and is then appended to messageVoLiveData, followed by a delayed
 * scroll to the bottom. History comes from the database and is then marked read. bindListener must
 * run before any events arrive, fromId must be set before loading or sending, and onCleared
 * unregisters the listener.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.CreateGroupReq
import com.talvoria.app.shared.api.requset.InviteGroupMemberReq
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.GroupMemberData
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQDomainResponse
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.chat.data.InviteVo
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.PresenceAction
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.chat.response.ChatUserInfoBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.getUserName
import com.talvoria.app.shared.service.ChatFileService
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.app.shared.service.FileService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.base.TAG
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.message.ClientMessageListener
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.utils.MediaPlayerManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class ChatMessageViewModel : BaseViewModel() {

    /**
     * Each dependency is resolved from Koin on first access. The internal ones can also be reached
     * from outside the class within this module.
     */
    internal val chatMessageManager: ChatMessageManager by inject(ChatMessageManager::class.java)
    internal val companyDao: CompanyDao by inject(CompanyDao::class.java)
    internal val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    internal val chatFileService: ChatFileService by inject(ChatFileService::class.java)
    internal val chatHttpService: ChatHttpService by inject(ChatHttpService::class.java)
    private val chatDBService: ChatDBService by inject(ChatDBService::class.java)
    internal val fileService: FileService by inject(FileService::class.java)

    /**
     * Member count of the current group. It is sent as the unread count with group messages and
     * stamped on receipts. resendMessage treats the default of 1 as "not yet known" for a group
     * chat and queries the real count first.
     */
    var groupNum: Long = 1
    val remindPersonList: MutableList<Contact> by lazy(ChatMessageViewModelRemindPersonListClosure2)

    /**
     * Peer or group id of the open conversation. While it is null, incoming content is ignored and
     * sendGroupMessage refuses to send. The receive paths compare it case-insensitively or in
     * lowercase.
     */
    var fromId: String? = null


    private val mediaPlayerManager: MediaPlayerManager by inject(MediaPlayerManager::class.java)

    companion object {
        const val SCROLL_TOP = 0
        // Int.MAX_VALUE is larger than any real list index, so it serves as the "bottom" position
        // for scrollPosition.
        const val SCROLL_BOTTOM = Int.MAX_VALUE
        const val TAG = "ChatMessageViewModel"
    }


    /**
     * Set to true by showGroupTitle.
     */
    val needCreateGroupLiveData: MutableLiveData<Boolean> by lazy(ChatMessageViewModelNeedCreateGroupLiveDataClosure2)

    /**
     * Holds a mutable list. addSingleMessageVo appends to the current instance and reposts that
     * same list.
     */
    val messageVoLiveData: MutableLiveData<MutableList<MessageVo>> by lazy(ChatMessageViewModelMessageVoLiveDataClosure2)

    /**
     * Ids of messages the other side has read, one entry per id.
     */
    val readMessageVoLiveData: MutableLiveData<List<String>> by lazy(ChatMessageViewModelReadMessageVoLiveDataClosure2)

    /**
     * Carries receipt outcomes both ways: isSendError is true when no receipt came and false when
     * one did. It is also reused by resendMessage to push an updated unread count.
     */
    val sendErrorMessage: MutableLiveData<ChatMessageBean> by lazy(ChatMessageViewModelSendErrorMessageClosure2)

    val withdrawMessageLiveData: MutableLiveData<ChatMessageBean> by lazy(ChatMessageViewModelWithdrawMessageLiveDataClosure2)

    val titleLiveData: MutableLiveData<String> by lazy(ChatMessageViewModelTitleLiveDataClosure2)

    val loginSuccess: MutableLiveData<Boolean> by lazy(ChatMessageViewModelLoginSuccessClosure2)

    val scrollPosition: MutableLiveData<Int> by lazy(ChatMessageViewModelScrollPositionClosure2)
    val updateMessageIndex: MutableLiveData<Int> by lazy(ChatMessageViewModelUpdateMessageIndexClosure2)

    val groupNumLiveData: MutableLiveData<List<GroupMemberData>> by lazy(ChatMessageViewModelGroupNumLiveDataClosure2)

    val downloadFile: MutableLiveData<ChatDownloadMessage> by lazy(ChatMessageViewModelDownloadFileClosure2)

    /**
     * Registered by bindListener and removed in onCleared. Callbacks post results to LiveData
     * rather than setting them directly.
     */
    private val onMessageReceive = object : ClientMessageListener() {
        override fun onIQDomainReceive(data: IQData<IQDomainResponse>) {
            super.onIQDomainReceive(data)
        }

        override fun onReceivePresenceData(data: PresenceData) {
            super.onReceivePresenceData(data)
            when (data.action) {
                PresenceAction.MUC_UPDATE -> {
                    // Only a group-update presence whose sender user name equals the lowercased
                    // fromId renames the title. A sender name with uppercase letters therefore
                    // never matches.
                    if (fromId != null && data.from.getUserName() == fromId?.lowercase()) {
                        titleLiveData.postValue(data.name)
                    }
                }
                else -> {}
            }
            NGLog.debug(this.TAG, "onReceivePresenceData=$data")
        }

        override fun onReceiveMessageData(data: MessageData) {
            super.onReceiveMessageData(data)
            // The net call account's ucode, or an empty string when there is no account, is handed
            // to the conversion into a ChatMessageBean.
            val ucode = companyDao.getNetcallAccount()?.ucode.orEmpty()
            val messageBean = data.toChatMessageBean(ucode)
            NGLog.debug(this.TAG, "messageBean=$messageBean")
            when (messageBean.msgType) {
                MessageType.NORMAL,
                MessageType.IMAGE,
                MessageType.AUDIO,
                MessageType.FILE,
                MessageType.VIDEO,
                MessageType.SUBJECT,
                MessageType.SYSTEM -> {
                    // Content from other conversations is dropped here. The sender short name must
                    // equal fromId ignoring case, and toNo must be non-empty.
                    if (fromId != null && messageBean.fromShortName.equals(fromId, true) &&
                        messageBean.toNo.isNotEmpty()
                    ) {
                        receiveMessage(messageBean)
                    }
                }
                MessageType.READ -> {
                    val msgId = data.packetId
                    // A read event can name several messages in one packet id. For example,
                    // "m1,m2" becomes ["m1","m2"], while "m1" is wrapped as ["m1"].
                    if (msgId.contains(",")) {
                        readMessageVoLiveData.postValue(msgId.split(",").toList())
                    } else {
                        readMessageVoLiveData.postValue(arrayListOf(msgId))
                    }
                }
                // No receipt arrived, so the message is flagged as failed. It is stamped with the
                // current groupNum as its unread count.
                MessageType.SEND_UN_REPLY -> {
                    NGLog.debug(this.TAG, "未收到回执:${messageBean.msgId}")
                    messageBean.isSendError = true
                    messageBean.unReadNum = groupNum
                    sendErrorMessage.postValue(messageBean)
                }
                // A receipt arrived, so any earlier failure flag is cleared. It uses the same
                // unread count and the same LiveData as the failure case.
                MessageType.SEND_REPLY -> {
                    NGLog.debug(this.TAG, "收到回执:${messageBean.msgId}")
                    messageBean.isSendError = false
                    messageBean.unReadNum = groupNum
                    sendErrorMessage.postValue(messageBean)
                }
                MessageType.WITHDRAW -> {
                    withdrawMessageLiveData.postValue(messageBean)
                }
                else -> {}
            }
            NGLog.debug(this.TAG, "onReceiveMessageData=$data")
        }

        override fun onIQResultReceive(data: IQData<IQResultResponse>) {
            super.onIQResultReceive(data)
        }
    }

    fun bindListener() {
        chatMessageManager.addListener(onMessageReceive)
    }

    fun reconnect() {
        chatMessageManager.reconnect()
    }

    /**
     * Reloads the whole conversation from the database. It posts the list first, then optionally
     * scrolls to the bottom, then reports the shown messages as read and updates the conversation
     * record's remark.
     */
    fun loadCacheDataByDb(isGotoBottom: Boolean = true) {
        viewModelScope.launch {
            val messageHistoryList = chatMessageManager.queryChatHistoryMessage(fromId ?: "")
            val messageVoList = messageHistoryList.map { messageBean ->
                MessageVo.fromMessageBean(messageBean).apply {
                    // A message counts as sent by the current user when it was addressed to the
                    // peer. For example, with fromId "Bob", toNo "bob" gives isSend true, while
                    // any other toNo gives false.
                    this.isSend = messageBean.toNo == fromId?.lowercase()
                }
            }.toMutableList()
            messageVoLiveData.postValue(messageVoList)
            //刷新消息到底部
            if (isGotoBottom) {
                delayNavigatorToScroll(SCROLL_BOTTOM)
            }
            //将正在查看的消息设置为已读
            chatMessageManager.sendBatchReadMessage(messageHistoryList, fromId ?: "")
            // This runs after the read reports, inside the same coroutine, so it only happens once
            // the history has been fetched.
            chatDBService.updateMessageRecordRemark(fromId ?: "", "")
        }
    }

    /**
     * Re-sends a failed message under its original msgId. For a group whose size is still the
     * default, it first fetches the member count, stores it as the message's unread count and
     * reposts the message so the screen shows it.
     */
    fun resendMessage(chatMessageBean: ChatMessageBean) {
        viewModelScope.launch {
            //未知群聊查询群成员个数
            if (chatMessageManager.isGroupChat(chatMessageBean.toNo) == MessageChatType.GROUP_CHAT && groupNum == 1.toLong()) {
                // This is awaited in this coroutine, so the query has finished before groupNum is
                // read on the next lines.
                queryGroupMemberSync(fromId ?: "")
                chatDBService.updateMessageUnreadCount(chatMessageBean.msgId, groupNum.toInt())
                chatMessageBean.unReadNum = groupNum
                sendErrorMessage.postValue(chatMessageBean)
            }
            if (chatMessageBean.msgType == MessageType.NORMAL) {
                var isRemind = "0"
                val remindArrayIds = mutableListOf<String>()
                if (chatMessageBean.msgChatType == MessageChatType.GROUP_CHAT) {
                    // Rebuilds the mention data from the stored comma list. For example,
                    // "select_all,u1" gives isRemind "1" and remindArrayIds ["u1"], and an empty
                    // string leaves "0" and an empty list.
                    if (chatMessageBean.remindIds.isNotEmpty()) {
                        //处理@全部人的记录
                        chatMessageBean.remindIds.split(",").forEach {
                            if (it == "select_all") {
                                isRemind = "1"
                            } else {
                                remindArrayIds.add(it)
                            }
                        }
                    }
                }
                chatMessageManager.sendSimpleMessage(
                    chatMessageBean.toNo,
                    chatMessageBean.msgContent,
                    chatMessageBean.sendTime,
                    chatMessageBean.msgChatType,
                    groupNum,
                    chatMessageBean.msgId,
                    remindArrayIds,
                    isRemind
                )
            } else {
                // Every non-text message is resent as a file, so chatFileInfoBean must be present.
                // A null value throws here.
                val fileInfo = chatMessageBean.chatFileInfoBean!!
                chatMessageManager.sendFileMessage(
                    chatMessageBean.toNo,
                    chatMessageBean.msgContent,
                    fileInfo,
                    chatMessageBean.msgType,
                    chatMessageBean.msgId,
                    groupNum
                )
            }
        }
    }

    /**
     * Reads the current value rather than any value still waiting to be posted, and falls back to
     * a new list when nothing has been set yet.
     */
    internal fun addSingleMessageVo(messageVo: MessageVo) {
        val messages = messageVoLiveData.value ?: mutableListOf()
        messages.add(messageVo)
        messageVoLiveData.postValue(messages)
    }

    fun showGroupTitle(titleString: String) {
        viewModelScope.launch {
            val currentUserName = userInfoDao.getStaffInfo()?.cName
            // The title is the current user's name, then "、", then the given text.
            titleLiveData.postValue("${currentUserName}、$titleString")
            needCreateGroupLiveData.postValue(true)
        }
    }

    /**
     * Creates a group and then invites members. The arrays are parallel, indexed together by
     * position, so userNames and isGroups must be at least as long as userIds or the invite
     * mapping throws. The loading indicator is cleared on every path.
     */
    fun createGroupSecondStep(
        groupName: String,
        userIds: Array<String>,
        userNames: Array<String>,
        isGroups: Array<Boolean>
    ) {
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            //创建默认群
            val groupJid = chatMessageManager.generateNewGroupJid()
            val currentUserJid = chatMessageManager.getCurrentUserJid()
            val createGroupReq =
                CreateGroupReq(
                    currentUserJid,
                    userInfoDao.getStaffInfo()?.cName ?: "",
                    groupJid,
                    groupName
                )
            // Success makes the new group the current conversation. Any other result ends the
            // flow, and only an Error shows its message in a toast.
            when (val result = chatHttpService.createGroupChat(createGroupReq)) {
                is StatusOr.Success -> fromId = createGroupReq.chinaGroupJid
                else -> {
                    if (result is StatusOr.Error) {
                        showToastLiveData.postValue("建群失败," + result.message)
                    }
                    showLoadingLiveData.postValue(false)
                    return@launch
                }
            }
            val inviteGroupMember = InviteGroupMemberReq(
                chatMessageManager.getCurrentUserJid(),
                createGroupReq.chinaGroupJid,
                createGroupReq.chinaGroupName,
                userIds.mapIndexed { index, account ->
                    InviteVo(
                        chatMessageManager.getUserJidByAccount(account, isGroups[index]),
                        isGroups[index],
                        userNames[index]
                    )
                }
            )
            when (val result = chatHttpService.inviteGroupMember(inviteGroupMember)) {
                is StatusOr.Success -> {
                    // After a successful invite, the member count is refreshed, which updates
                    // groupNum for later group sends.
                    queryGroupNumber(fromId ?: "")
                    showToastLiveData.postValue("邀请成员成功")
                }
                is StatusOr.Error -> {
                    showToastLiveData.postValue("邀请失败，" + result.message)
                }
                else -> {}
            }
            showLoadingLiveData.postValue(false)
        }
    }

    fun receiveMessage(messageBean: ChatMessageBean) {
        viewModelScope.launch(block = ChatMessageViewModelReceiveMessageClosure(messageBean, this))
    }

    fun sendMessage(userId: String, message: String) {
        viewModelScope.launch {
            // The send time is formatted as "yyyy-MM-dd HH:mm:ss" in the device's default locale.
            val currentSendTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            val messageBean =
                chatMessageManager.sendSimpleMessage(userId, message, currentSendTime)
            //默认发送人， 当前登录人
            messageBean.senderInfoBean = ChatUserInfoBean(
                userInfoDao.getStaffInfo()?.cNo ?: "",
                userName = userInfoDao.getStaffInfo()?.cName ?: ""
            )
            // Waits 50 ms before appending the message, then waits again through the 300 ms
            // default of delayNavigatorToScroll before scrolling.
            delay(50)
            addSingleMessageVo(MessageVo.fromMessageBean(messageBean))
            delayNavigatorToScroll(SCROLL_BOTTOM)
        }
    }

    fun sendGroupMessage(message: String) {
        viewModelScope.launch {
            if (fromId == null) {
                showToastLiveData.postValue("groupId是空")
                return@launch
            }
            // Mentions are found by plain substring search. For example, with candidates
            // ("select_all","All") and ("u7","Ann"), the text "@Ann hi" gives isRemind "0" and
            // remindIds ["u7"], while "@All hi" gives "1" and none.
            val remindAll = remindPersonList.any {
                it.cNo == "select_all" && message.contains("@${it.name}")
            }

            val isRemind = if (remindAll) "1" else "0"
            val remindIds = remindPersonList.filter {
                it.cNo != "select_all" && message.contains("@${it.name}")
            }.map { it.cNo }

            val currentSendTime =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
            // fromId was checked for null above, and nothing in this coroutine reassigns it before
            // this use.
            val messageBean = chatMessageManager.sendSimpleMessage(
                fromId!!,
                message,
                currentSendTime,
                MessageChatType.GROUP_CHAT,
                groupNum,
                jidList = remindIds.toMutableList(),
                remindAll = isRemind
            )
            //默认发送人， 当前登录人
            messageBean.senderInfoBean = ChatUserInfoBean(
                userInfoDao.getStaffInfo()?.cNo ?: "",
                userName = userInfoDao.getStaffInfo()?.cName ?: ""
            )
            delay(50)
            addSingleMessageVo(MessageVo.fromMessageBean(messageBean))
            delayNavigatorToScroll(SCROLL_BOTTOM)
        }
    }

    fun insertChatMessageRecordBean(toNo: String, toName: String, isGroup: Boolean = false) {
        viewModelScope.launch {
            chatMessageManager.insertChatMessageRecordBean(toNo, toName, isGroup)
        }
    }


    /**
     * Posts the position after the delay, in its own coroutine, so the caller does not wait.
     */
    fun delayNavigatorToScroll(position: Int, delay: Long = 300L) {
        viewModelScope.launch(block = ChatMessageViewModelDelayNavigatorToScrollClosure(delay, this, position))
    }

    /**
     * Asks the server to withdraw the message. The outcome goes to a success handler, which
     * receives the screen's list and the message, or to a failure handler.
     */
    fun withdrawMessage(messageBean: ChatMessageBean, list: MutableList<MessageVo>) {
        viewModelScope.launch {
            val result = chatHttpService.withdrawMessage(
                messageBean.msgId,
                messageBean.toNo,
                messageBean.msgChatType
            )
            result.result(
                ChatMessageViewModelWithdrawMessageClosure1x1(
                    list,
                    this@ChatMessageViewModel,
                    messageBean
                ), ChatMessageViewModelWithdrawMessageClosure1x2(
                    this@ChatMessageViewModel
                )
            )
        }
    }

    fun receiveWithdrawMessage(messageBean: ChatMessageBean, list: MutableList<MessageVo>) {
        viewModelScope.launch(block = ChatMessageViewModelReceiveWithdrawMessageClosure(list, messageBean, this))
    }


    fun compressBitmap(uri: Uri) {
        viewModelScope.launch(block = ChatMessageViewModelCompressBitmapClosure())
    }

    /**
     * Sets the loading flag directly with value rather than postValue, so this must be called on
     * the main thread. The upload then continues in a coroutine.
     */
    fun uploadFile(
        fileUri: Uri, context: Context, typeOfMessageType: MessageType = MessageType.IMAGE,
        originFileName: String = "", originFileSize: Long = 0
    ) {
        showLoadingLiveData.value = true
        viewModelScope.launch(
            block = ChatMessageViewModelUploadFileClosure(
                context,
                fileUri,
                originFileSize,
                originFileName,
                typeOfMessageType,
                this
            )
        )
    }

    fun forwardMessage(jsonStr: String) {
        viewModelScope.launch(block = ChatMessageViewModelForwardMessageClosure(jsonStr, this))
    }


    fun updateReadMessage(msgIdList: List<String>, list: MutableList<MessageVo>) {
        viewModelScope.launch(block = ChatMessageViewModelUpdateReadMessageClosure(msgIdList, list, this))
    }

    fun updateMessageSendError(
        chatMessageBean: ChatMessageBean,
        list: MutableList<MessageVo>
    ) {
        viewModelScope.launch(block = ChatMessageViewModelUpdateMessageSendErrorClosure(list, chatMessageBean, this))
    }

    fun downloadMsg(context: Context, url: String, typeOfMessageType: MessageType) {
        viewModelScope.launch(block = ChatMessageViewModelDownloadMsgClosure(url, this, context, typeOfMessageType))
    }

    fun playMedia(path: String) {
        mediaPlayerManager.playMediaPlay(path, ChatMessageViewModelPlayMediaClosure)
    }


    /**
     * The group id is reduced to its short form before the query, and the response is dispatched
     * to a success handler or a failure handler. Being a suspend function lets resendMessage wait
     * for it.
     */
    private suspend fun queryGroupMemberSync(groupId: String) {
        chatHttpService.queryGroupInfo(ChatMessageManager.getShortGroupId(groupId)).result(
            ChatMessageViewModelQueryGroupMemberSyncClosure2(this),
            ChatMessageViewModelQueryGroupMemberSyncClosure3(this)
        )
    }

    /**
     * A fire-and-forget wrapper for callers that are not coroutines.
     */
    fun queryGroupNumber(groupId: String) {
        viewModelScope.launch {
            queryGroupMemberSync(groupId)
        }
    }

    override fun onCleared() {
        NGLog.debug("chatMessageViewModel", "onClear")
        // Undoes bindListener, so the manager holds no reference to the listener of a cleared view
        // model.
        chatMessageManager.removeListener(onMessageReceive)
        super.onCleared()
    }
}
