package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 邮箱验证码发送/校验（/api/IRS/AppCode）的响应（调用方未读取字段） */
@Serializable
class ValidCodeResp
