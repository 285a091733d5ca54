/*
 * A kotlinx serialization class that pairs an integer with Cw entries, used as
 * RecognizerEntity.ws.
 */
package com.talvoria.nova.bean

import kotlinx.serialization.Serializable

@Serializable
data class W(
    val bg: Int,
    val cw: List<Cw>
)
