package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 聊天文件上传（JFileSrv/api/saveData）结果：code 为 200 时成功 */
@Serializable
data class UploadFileResp(
    val code: Int,
    val data: ScanUploadFileInfo? = null,
)
