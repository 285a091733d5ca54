package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 组织切换响应数据类
@Serializable
data class OrgChangeResponse(
    val status: String, // 状态信息
    @SerialName("errmsg") val errorMsg: String, // 错误消息（若有）
)
