package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 产品信息：产品、版本与补丁号
 */
@Serializable
data class ProductInfoResponse(
    val onlyProduct: String = "",
    val onlyVersion: String = "",
    val patchName: String = ""
)
