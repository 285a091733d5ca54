/*
 * Serializable response for the client-number lookup. errorMessage and data default to empty and
 * null when the keys are absent, so only statusCode must be present.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 客户号查询企业信息响应：statusCode 为 200 时 data 为企业号（ocode）和账套号（account）
 */
@Serializable
data class CompanySaasInfo(
    val statusCode: Int,
    val errorMessage: String = "",
    val data: CompanySaasData? = null
)

/**
 * account defaults to an empty string when missing, while ocode stays nullable.
 */
@Serializable
data class CompanySaasData(
    val ocode: String? = null,
    val account: String = ""
)
