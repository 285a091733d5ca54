/*
 * Serializable code and name pair; each field defaults to empty when absent from input.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class FullSearchSelector(
    val code: String = "",
    val name: String = ""
)
