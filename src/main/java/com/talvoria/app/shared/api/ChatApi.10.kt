package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.QueryGroupShareFileListResp
import com.talvoria.app.shared.http.Client

class ChatApi(
    private val client: Client
) {

    /**
     * 查询群共享文件列表
     */
    suspend fun queryGroupShareFileList(
        productAddress: String,
        params: Map<String, Any>,
    ): StatusOr<QueryGroupShareFileListResp> {
        return client.get<QueryGroupShareFileListResp>(
            "$productAddress/netcall/plugins/chinagroup/getfilerecord",
            params
        )
    }

}
