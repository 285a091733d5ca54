/*
 * Wraps the chat and collection HTTP endpoints for group management, shared files, offline
 * messages, favorites and message withdrawal, and returns each call's StatusOr to the caller. Chat
 * calls go to netcallAddress, which is read from CompanyDao on first use and then cached. Favorite
 * calls look up the product address on every call and fail early when it is missing. Several group
 * calls turn a successful reply whose status is "0" into an error. A few also post-process the
 * reply, such as decoding the group subject from Base64 or recording a withdrawn message in the
 * local chat database.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ChatApi
import com.talvoria.app.shared.api.CollectApi
import com.talvoria.app.shared.api.requset.ChatGroupAllSendReadRequest
import com.talvoria.app.shared.api.requset.ChatGroupMoveOutUserRequest
import com.talvoria.app.shared.api.requset.CollectAddAttachRequest
import com.talvoria.app.shared.api.requset.CollectAddRequest
import com.talvoria.app.shared.api.requset.CollectType
import com.talvoria.app.shared.api.requset.CreateGroupReq
import com.talvoria.app.shared.api.requset.InviteGroupMemberReq
import com.talvoria.app.shared.api.requset.ModifyGroupNameReq
import com.talvoria.app.shared.api.requset.ModifyGroupSubjectReq
import com.talvoria.app.shared.api.requset.ShareFileBeanRequest
import com.talvoria.app.shared.api.requset.WithdrawMessageReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.api.response.ChatGroupInfoResp
import com.talvoria.app.shared.api.response.ChatGroupUpdateResp
import com.talvoria.app.shared.api.response.ChatRecordResponse
import com.talvoria.app.shared.api.response.ChatWithdrawMessageResp
import com.talvoria.app.shared.api.response.CollectionAddResponse
import com.talvoria.app.shared.api.response.QueryGroupShareFileListResp
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.MessageChatType
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.fromBase64
import com.talvoria.app.shared.toBase64

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatHttpService : KoinComponent {

    /**
     * Dependencies come from Koin through by inject(), so each one is resolved lazily on first
     * access rather than when the service is constructed.
     */
    internal val companyDao: CompanyDao by inject()
    private val chatApi: ChatApi by inject()
    private val collectApi: CollectApi by inject()
    internal val chatDBService: ChatDBService by inject()
    internal val chatService: ChatService by inject()
    internal val userInfoDao: UserInfoDao by inject()

    /**
     * Chat server base address passed as the first argument to every chatApi call in this class.
     */
    var netcallAddress: String = ""
        get() {
            // Only an empty value triggers the lookup, so a non-empty address is cached for later
            // reads. If the DAO returns null, the empty string is kept and the lookup repeats on
            // the next read. A value assigned from outside is used as is.
            if (field.isEmpty()) {
                field = companyDao.getNetCallAddress() ?: ""
            }
            return field
        }


    /**
     * 创建群组
     */
    suspend fun createGroupChat(createGroupReq: CreateGroupReq): StatusOr<ChatCommonResp> {
        var statusOr = chatApi.createGroupChat(netcallAddress, createGroupReq)
        // A transport-level success whose body status is "0" is rewritten as an error with
        // Failure.UNKNOWN that carries the server's result text.
        if (statusOr is StatusOr.Success && statusOr.value.status == "0") {
            statusOr = StatusOr.Error(statusOr.value.result, Failure.UNKNOWN)
        }
        // The possibly rewritten result is handed to ChatHttpServiceCreateGroupChatClosure2,
        // together with this service and the original request, and is then returned.
        statusOr.result(ChatHttpServiceCreateGroupChatClosure2(this, createGroupReq))
        return statusOr
    }

    /**
     * 邀请成员到聊天群
     */
    suspend fun inviteGroupMember(req: InviteGroupMemberReq): StatusOr<ChatCommonResp> {
        return chatApi.inviteGroupMember(netcallAddress, req).apply {
            onSuccess { statusOrSuccess ->
                val chatCommonResp = statusOrSuccess.value
                if (chatCommonResp.status == "0") {
                    // This return exits inviteGroupMember itself, because the lambda given to
                    // onSuccess is inlined; when it does not fire, apply returns the original
                    // result.
                    return StatusOr.Error(chatCommonResp.result, Failure.UNKNOWN)
                }
            }
        }
    }

    /**
     * 修改群标题
     */
    suspend fun modifyGroupName(req: ModifyGroupNameReq): StatusOr<ChatCommonResp> {
        var statusOr = chatApi.modifyGroupName(netcallAddress, req)
        if (statusOr is StatusOr.Success && statusOr.value.status == "0") {
            statusOr = StatusOr.Error(statusOr.value.result, Failure.UNKNOWN)
        }
        // As in createGroupChat, the checked result, this service and the request go to
        // ChatHttpServiceModifyGroupNameClosure2 before being returned.
        statusOr.result(ChatHttpServiceModifyGroupNameClosure2(this, req))
        return statusOr
    }

    /**
     * 修改群组简介
     */
    suspend fun modifyGroupSubject(req: ModifyGroupSubjectReq): StatusOr<ChatCommonResp> {
        // The caller's request object is changed in place, so sending the same request again would
        // encode the already encoded subject.
        req.subject = req.subject.toBase64()
        return chatApi.modifyGroupSubject(netcallAddress, req).apply {
            onSuccess { statusOrSuccess ->
                val chatCommonResp = statusOrSuccess.value
                if (chatCommonResp.status == "0") {
                    return StatusOr.Error(chatCommonResp.result, Failure.UNKNOWN)
                }
            }
        }
    }

    /**
     * 查询群组信息
     */
    suspend fun queryGroupInfo(chinaGroupId: String): StatusOr<ChatGroupInfoResp> {
        // The first apply applies the status "0" rule and returns early; the second apply only
        // runs for results that passed it.
        return chatApi.queryGroupInfo(netcallAddress, mapOf("chinagroupid" to chinaGroupId))
            .apply {
                onSuccess { statusOrSuccess ->
                    val chatCommonResp = statusOrSuccess.value
                    if (chatCommonResp.status == "0") {
                        return StatusOr.Error(chatCommonResp.result, Failure.UNKNOWN)
                    }
                }
            }.apply {
                onSuccess { statusOrSuccess ->
                    val subject = statusOrSuccess.value.data?.subject
                    if (subject?.isNotEmpty() == true) {
                        // If decoding throws, the exception is swallowed and the subject stays as
                        // received, still in its encoded form.
                        try {
                            statusOrSuccess.value.data?.apply {
                                // The decoded bytes are turned back into text with Kotlin's
                                // default UTF-8 charset, replacing the subject on the response
                                // object.
                                this.subject = String(subject.fromBase64())
                            }
                        } catch (e: Exception) {
                        }
                    }
                }
            }
    }

    /**
     * A user's group name list is queried; the timestamp is sent only when non-null, so passing
     * null omits that key from the parameters.
     */
    suspend fun updateGroupName(userJid: String, timestamp: String?): StatusOr<ChatGroupUpdateResp> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["userjid"] = userJid

        if (timestamp != null) {
            params["timestamp"] = timestamp
        }
        return chatApi.queryGroupNameList(netcallAddress, params)
    }

    /**
     * This sends the same queryGroupNameList request with the same parameters as updateGroupName
     * and returns its result unchanged.
     */
    suspend fun collection(userJid: String, timestamp: String?): StatusOr<ChatGroupUpdateResp> {
        val params: MutableMap<String, String> = mutableMapOf()
        params["userjid"] = userJid

        if (timestamp != null) {
            params["timestamp"] = timestamp
        }
        return chatApi.queryGroupNameList(netcallAddress, params)
    }

    //消息收藏
    suspend fun collectChatMessage(message: String): StatusOr<CollectionAddResponse> {
        val productAddress = companyDao.getProductAddress()
        // With no product address stored, no request is made and a NOT_FOUND error is returned.
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        // The message text fills the third position of CollectAddRequest, and the remaining string
        // fields are empty.
        return collectApi.collectAddChatMessage(
            productAddress,
            CollectAddRequest(CollectType.CHAT_MESSAGE_TYPE, "", message, "", "", ""),
        )
    }

    //文件消息收藏
    suspend fun collectFileMessage(fileId: String): StatusOr<CollectionAddResponse> {
        val productAddress = companyDao.getProductAddress()
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        // Attach request fields are filled by position: only the second one, the file id, is set
        // here.
        return collectApi.collectAddAttach(
            productAddress,
            CollectAddAttachRequest("", fileId, "", "", "", "", "", ""),
        )
    }

    //云盘文件消息收藏
    suspend fun collectNetCallFileMessage(netCallUrl: String, netCallOption: String, tokenKey: String): StatusOr<CollectionAddResponse> {
        val productAddress = companyDao.getProductAddress()
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        // Here positions three to five carry the url, option and token key, and the rest stay
        // empty.
        return collectApi.collectAddAttach(
            productAddress,
            CollectAddAttachRequest("", "", netCallUrl, netCallOption, tokenKey, "", "", ""),
        )
    }

    //语音转文字消息收藏
    suspend fun collectAsrFileMessage(asrCode: String, asrTable: String, asrName: String): StatusOr<CollectionAddResponse> {
        val productAddress = companyDao.getProductAddress()
        if (productAddress == null) {
            return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        }
        // Here only the last three positions are set, to the asr code, table and name.
        return collectApi.collectAddAttach(
            productAddress,
            CollectAddAttachRequest("", "", "", "", "", asrCode, asrTable, asrName),
        )
    }

    /**
     * 删除群成员，自己要退出群，也是调这个，参数是自己的jid
     */
    suspend fun userExit(userJid: String, chinaGroupId: String): StatusOr<String> {
        // Both identifiers are sent as a map under fixed keys, and no status "0" check is applied,
        // so the API result is returned as is.
        return chatApi.userExit(netcallAddress, mapOf("userjid" to userJid, "chinagroupjid" to chinaGroupId))
    }

    /**
     * 群聊：删除成员
     */
    suspend fun groupUserMoveOutMember(req: ChatGroupMoveOutUserRequest): StatusOr<String> {
        return chatApi.groupUserMoveOutMember(netcallAddress, req)
    }


    /**
     * 更新消息状态：全部已读
     */
    suspend fun groupChatSendAllRead(groupAllSendReadRequest: ChatGroupAllSendReadRequest): StatusOr<String> {
        return chatApi.groupChatSendAllRead(netcallAddress, groupAllSendReadRequest)
    }

    /**
     * 查询共享文件列表
     */
    suspend fun queryGroupShareFileList(chinaGroupId: String?): StatusOr<QueryGroupShareFileListResp> {
        // The group id key is always present, even when its value is null.
        return chatApi.queryGroupShareFileList(netcallAddress, mapOf("chinagroupid" to chinaGroupId))
    }

    suspend fun querySearchGroupShareFileList(chinaGroupId: String?, filter: String?): StatusOr<QueryGroupShareFileListResp> {
        // Both keys are always sent, so a null filter still appears in the map with a null value.
        return chatApi.queryGroupShareFileList(netcallAddress, mapOf("chinagroupid" to chinaGroupId, "filter" to filter))
    }

    /**
     * 增加文件共享
     */
    suspend fun addShareFile(request: ShareFileBeanRequest): StatusOr<ChatCommonResp> {
        // The raw result goes through ChatCommonResp.commonResult rather than the inline status
        // check used by the group methods.
        return ChatCommonResp.commonResult(chatApi.addShareFile(netcallAddress, request))
    }

    /**
     * 删除文件共享
     */
    suspend fun delShareFile(chinaGroupId: String?, fileId: String?): StatusOr<ChatCommonResp> {
        return ChatCommonResp.commonResult(
            chatApi.delShareFile(netcallAddress, mapOf("chinagroupid" to chinaGroupId, "fileid" to fileId)),
        )
    }

    suspend fun getAppOfflineMsg(userName: String): StatusOr<ChatRecordResponse> {
        // Fetches offline records for a user name without any status check on the reply.
        return chatApi.getAppOfflineMsg(netcallAddress, mapOf("username" to userName))
    }

    /**
     * Sends the user name with a receipt string, and the reply is returned unchecked.
     */
    suspend fun confirmAppOfflineMsgState(userName: String, receipt: String): StatusOr<ChatCommonResp> {
        return chatApi.confirmAppOfflineMsgState(netcallAddress, mapOf("username" to userName, "receipt" to receipt))
    }

    /**
     * 撤回消息
     */
    suspend fun withdrawMessage(msgId: String, toUser: String, type: MessageChatType): StatusOr<ChatWithdrawMessageResp> {
        // This fixed local text is both stored with the withdrawn message and placed into the
        // returned response.
        val result = "你撤回了一条消息"
        // For group chats toUser is sent as is; otherwise it is treated as an account and
        // converted to a jid through chatService. The sender side uses the current chat id and
        // user jid.
        val apiServiceResult = chatApi.withdrawMessage(
            netcallAddress, WithdrawMessageReq(chatService.getChatId(), chatService.getCurrentUserJid(), if (MessageChatType.GROUP_CHAT == type) toUser else chatService.getUserJidByAccount(toUser), type.type, "撤回消息", msgId),
        )
        // On success a new response is built from the server's status and result plus the local
        // text. Any failure is replaced by a fixed error message, which drops the original error.
        val resultStatusOrSuccess: StatusOr<ChatWithdrawMessageResp> = if (apiServiceResult is StatusOr.Success) {
            StatusOr.Success(
                ChatWithdrawMessageResp(apiServiceResult.value.status, apiServiceResult.value.result, result),
            )
        } else StatusOr.Error("撤回消息失败", Failure.UNKNOWN)
        val finalResult = ChatWithdrawMessageResp.commonResult(resultStatusOrSuccess)
        // The local database is updated only when the combined result is a success, so a failed
        // withdrawal leaves the stored message untouched.
        if (finalResult is StatusOr.Success) {
            chatDBService.withdrawMessage(msgId, result)
        }
        return finalResult
    }
}
