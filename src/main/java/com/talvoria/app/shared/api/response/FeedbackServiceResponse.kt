/*
 * Serializable reply of data string, error code, message and timestamp, none with a default.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class FeedbackServiceResponse(
    val data: String,
    val errCode: Int,
    val errMsg: String,
    val timeStamp: Long
)
