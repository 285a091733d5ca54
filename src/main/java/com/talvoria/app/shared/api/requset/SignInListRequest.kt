package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 人脸签到列表查询参数 */
@Serializable
data class SignInListRequest(
    val pcId: String,
    val certId: String,
)
