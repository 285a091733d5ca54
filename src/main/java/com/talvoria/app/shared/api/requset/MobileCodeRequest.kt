package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 手机号获取验证码（NGValidate GetCodeByMobile）的表单参数 */
@Serializable
data class MobileCodeRequest(
    val mobile: String,
    val inviteCode: String,
)
