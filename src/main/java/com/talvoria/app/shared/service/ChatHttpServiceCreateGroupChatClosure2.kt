/*
 * Runs once a create-group request has succeeded: it saves the new group to the local chat
 * database, then adds a chat record for the group. The success value itself is not read.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.CreateGroupReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.chat.response.ChatGroupInfoBean

internal class ChatHttpServiceCreateGroupChatClosure2(
    private val chatHttpService: ChatHttpService,
    private val createGroupReq: CreateGroupReq
) : (StatusOr.Success<ChatCommonResp>) -> Unit {
    override fun invoke(it: StatusOr.Success<ChatCommonResp>) {
        // If there is no netcall account, or it has no ucode, an empty string goes into that slot
        // of the group row.
        chatHttpService.chatDBService
            .insertGroup(
                ChatGroupInfoBean(
                    createGroupReq.chinaGroupJid,
                    chatHttpService.companyDao.getNetcallAccount()?.ucode ?: "",
                    createGroupReq.chinaGroupName,
                    "",
                    createGroupReq.userJid
                )
            )
        chatHttpService.chatService.insertChatMessageRecordBean(
            createGroupReq.chinaGroupJid,
            createGroupReq.chinaGroupName,
            true
        )
    }
}
