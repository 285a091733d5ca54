package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 附件服务（JFileSrv）保存后的文件信息 */
@Serializable
data class ScanUploadFileInfo(
    val phId: String? = null,
    val sourcePath: String? = null,
)
