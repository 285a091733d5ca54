/*
 * JSON request for putUserInfo; both fields must be non-empty to be stored.
 */
package com.talvoria.app.shared.jsplugin.userinfo

import kotlinx.serialization.Serializable

@Serializable
internal data class PutUserInfoReq(val product: String, val userInfo: String)
