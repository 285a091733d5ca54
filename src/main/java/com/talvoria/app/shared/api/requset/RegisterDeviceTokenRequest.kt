package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** /netcall/plugins/uiauthentication/setdevicetoken 的查询参数（token 传 "n" 为删除设备） */
@Serializable
data class RegisterDeviceTokenRequest(
    @SerialName("token")
    val token: String,
    @SerialName("ostype")
    val osType: String,
    @SerialName("userid")
    val userId: String,
    @SerialName("account")
    val account: String,
)
