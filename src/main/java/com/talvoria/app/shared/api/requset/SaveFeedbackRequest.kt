package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 意见反馈（basicdata/feedback/save）请求；content 由 FeedbackViewModel 拼好后填入 */
@Serializable
data class SaveFeedbackRequest(
    var content: String,
    val contact: String,
    val email: String,
    val phone: String,
    val qq: String,
)
