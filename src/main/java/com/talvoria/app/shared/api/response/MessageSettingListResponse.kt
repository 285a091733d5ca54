package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 推送设置列表；保存时也以它作为表单（只填 record） */
@Serializable
data class MessageSettingListResponse(
    val status: String?,
    @SerialName("errormsg") val errorMsg: String?,
    val record: List<Record>?,
    val total: Int?,
)
