package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 接口调用统计（statis/interface）请求 */
@Serializable
data class StaticInterfaceRequest(
    val company_code: String,
    val user_no: String,
    val device: String,
    val staticName: String,
    val ai_type: String,
    val image_url: String,
    val remark: String,
    val today: String,
)
