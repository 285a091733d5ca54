package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 按手机号/邮箱查到的员工 */
@Serializable
data class GetAllEmpNameByTelResponse(
    @SerialName("UserName") val userName: String = ""
)
