package com.talvoria.app.shared.domain

import kotlinx.serialization.Serializable

/**
 * 企业信息：企业名称、企业号和产品
 */
@Serializable
data class EnterpriseInfo(
    val name: String,
    val companyId: String,
    val product: String
)
