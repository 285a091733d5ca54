package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 校验验证码（NGValidate ValidateAppUser）的表单参数（调用方未给出字段） */
@Serializable
class MessageCheckRequest
