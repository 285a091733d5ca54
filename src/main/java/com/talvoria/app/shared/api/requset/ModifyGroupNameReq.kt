package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 修改群名称请求 */
@Serializable
data class ModifyGroupNameReq(
    val userJid: String,
    val chinaGroupJid: String,
    val chinaGroupName: String,
)
