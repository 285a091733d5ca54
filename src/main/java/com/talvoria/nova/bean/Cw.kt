package com.talvoria.nova.bean

data class Cw(
    val sc: Double,
    val w: String,
)
