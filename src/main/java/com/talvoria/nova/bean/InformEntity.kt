/*
 * Plain list-item model whose fields all default to empty strings.
 */
package com.talvoria.nova.bean

data class InformEntity(
    val id: String = "",
    val title: String = "",
    val image: String = "",
    val date: String = "",
    val type: String = "",
)
