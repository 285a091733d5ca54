/*
 * A kotlinx serialization data class holding four scalar fields and a list of W entries.
 */
package com.talvoria.nova.bean

import kotlinx.serialization.Serializable

@Serializable
data class RecognizerEntity(
    val bg: Int,
    val ed: Int,
    val ls: Boolean,
    val sn: Int,
    val ws: List<W>
)
