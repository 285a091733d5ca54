/*
 * Carries a serializable status flag and a nullable error string; neither field has a default
 * value.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class CollectionAddResponse(
    val status: Boolean,
    val error: String?
)
