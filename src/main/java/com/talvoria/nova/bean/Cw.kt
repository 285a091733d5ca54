/*
 * Serializable model holding a Double sc and a String w.
 */
package com.talvoria.nova.bean

import kotlinx.serialization.Serializable

@Serializable
data class Cw(
    val sc: Double,
    val w: String,
)
