package com.talvoria.nova.bean

data class W(
    val bg: Int,
    val cw: List<Cw>
)
