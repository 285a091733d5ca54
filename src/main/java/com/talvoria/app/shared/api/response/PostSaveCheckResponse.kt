package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** 考勤打卡（PostSaveCheck）结果：status 为 "success" 时成功 */
@Serializable
data class PostSaveCheckResponse(
    val status: String = "",
    val msg: String = "",
)
