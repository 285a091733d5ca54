package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 修改密码（ChangePwd/AppSavePwd）请求 */
@Serializable
data class ChangePasswordRequest(
    val oldPassword: String,
    val newPassword: String,
    val newOldPassword: String,
    val newNewPassword: String,
)
