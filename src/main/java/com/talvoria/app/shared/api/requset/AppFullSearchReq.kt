package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 全文搜索（NGSearch/FullSearch/DoSearch）的表单参数 */
@Serializable
data class AppFullSearchReq(
    val keyword: String,
    val selectorId: String,
    val queryModule: String,
)
