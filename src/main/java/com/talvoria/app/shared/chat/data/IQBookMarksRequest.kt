/*
 * Holds a name and a jid, serialized under those field names.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.Serializable

@Serializable
data class IQBookMarksRequest(
    val name: String,
    val jid: String
)
