/*
 * Decoded request; action matches enum constant names, and value defaults empty.
 */
package com.talvoria.app.shared.jsplugin.h5database

import kotlinx.serialization.Serializable

@Serializable
internal data class H5DatabaseRequest(
    val action: H5DBAction,
    val key: String,
    val value: String = ""
)
