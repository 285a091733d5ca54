/*
 * Response envelope; data stays null when the payload omits it.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class ChatGroupInfoResp(
    val status: String,
    val result: String,
    val data: ChatGroupInfo? = null
)
