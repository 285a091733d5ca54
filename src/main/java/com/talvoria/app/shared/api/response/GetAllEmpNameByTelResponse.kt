package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 按手机号/邮箱查到的员工（调用方未读取字段） */
@Serializable
class GetAllEmpNameByTelResponse
