package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 顶层数据类，代表API响应的整体结构
@Serializable
data class SignInListResponse(
    @SerialName("Status")
    val status: String,
    @SerialName("CraftData")
    val craftData: List<Craft>,
    @SerialName("Msg")
    val msg: String
)
