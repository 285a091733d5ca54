/*
 * Pairs a key with a name, both required when decoding JSON.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class LanguageBean(
    val key: String,
    val name: String
)
