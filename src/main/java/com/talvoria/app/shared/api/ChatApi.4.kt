package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ModifyGroupSubjectReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.http.Client

class ChatApi(private val client: Client) {

    /**
     * 修改群主题
     */
    suspend fun modifyGroupSubject(
        productAddress: String,
        req: ModifyGroupSubjectReq
    ): StatusOr<ChatCommonResp> {
        // 生成链接
        val url = "${productAddress}/netcall/plugins/chinagroup/setsubject"
        return client.post(url, body = req)
    }
}
