/*
 * Reply to putUserInfo; data holds "success" after a store.
 */
package com.talvoria.app.shared.jsplugin.userinfo

import kotlinx.serialization.Serializable

@Serializable
data class PutUserInfoResp(val data: String = "")
