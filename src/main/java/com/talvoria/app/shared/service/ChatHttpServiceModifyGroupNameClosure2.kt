/*
 * Runs once a rename request has succeeded and writes the new group name to the local chat
 * database. Unlike group creation, it adds no chat record.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ModifyGroupNameReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.chat.response.ChatGroupInfoBean

internal class ChatHttpServiceModifyGroupNameClosure2(
    private val chatHttpService: ChatHttpService,
    private val req: ModifyGroupNameReq
) : (StatusOr.Success<ChatCommonResp>) -> Unit {
    override fun invoke(it: StatusOr.Success<ChatCommonResp>) {
        // The whole group row is rebuilt from the request. A missing ucode or a missing user name
        // becomes an empty string.
        chatHttpService.chatDBService
            .updateGroupInfo(
                ChatGroupInfoBean(
                    req.chinaGroupJid,
                    chatHttpService.companyDao.getNetcallAccount()?.ucode ?: "",
                    req.chinaGroupName,
                    "",
                    chatHttpService.userInfoDao.getUserName() ?: ""
                )
            )
    }
}
