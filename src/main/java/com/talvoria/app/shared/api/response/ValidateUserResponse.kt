package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 设备验证（validateuser）响应
 * errCode：-1 企业号无效，-2 设备未分配，-3 未知错误；authInfoEntity 为空表示设备未认证；
 * accountAuthSituation 为已授权的账套号（逗号分隔）
 */
@Serializable
data class ValidateUserResponse(
    val errCode: String = "",
    val errMsg: String = "",
    val enterpriseInfoEntity: EnterpriseInfoEntity? = null,
    val authInfoEntity: AuthInfoEntity? = null,
    val accountAuthSituation: String? = null
)
