package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 查询用户在组织下是否拥有各权限键 */
@Serializable
data class GetHasRightRequest(
    val userId: String,
    val orgId: String,
    val requestObject: List<Long>,
)
