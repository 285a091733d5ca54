/*
 * Serializable holder of result strings; an absent result field decodes to an empty list.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class RecognizeSpeechResp(
    val result: List<String> = emptyList()
)
