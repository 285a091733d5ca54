/*
 * Holds a forgot-password request's values; @Serializable lets kotlinx.serialization encode and
 * decode it, with account allowed to be null.
 */
package com.talvoria.app.shared.bean

import com.talvoria.app.shared.api.response.NetcallAccount
import kotlinx.serialization.Serializable

@Serializable
data class ForgetPasswordBean(val type: Int, val loginType: Int, val clientId: String, val companyId: String, val account: NetcallAccount?, val userNo: String, val deviceCode: String)
