package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 重置密码的表单参数（调用方未给出字段） */
@Serializable
class GetResetPwdRequest
