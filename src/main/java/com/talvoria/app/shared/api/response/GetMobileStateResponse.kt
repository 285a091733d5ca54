package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 员工手机号隐藏状态 */
@Serializable
data class GetMobileStateResponse(
    val data: String = "",
)
