package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/**
 * 帐套：帐套号与帐套名称
 */
@Serializable
data class NetcallAccount(
    val ucode: String = "",
    val uname: String = ""
)
