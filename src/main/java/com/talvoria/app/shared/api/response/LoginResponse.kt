/*
 * Holds the decoded body of a login reply as a kotlinx.serialization data class, mapping the
 * server's JSON keys onto Kotlin property names.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginResponse(
    val status: LoginResponseStatus? = null,

    @SerialName("accesstoken")
    val accessToken: String? = null,

    @SerialName("refreshtoken")
    val refreshToken: String? = null,

    @SerialName("errmsg")
    val errMsg: String? = null,

    @SerialName("ocode")
    val orgCode: String? = null,

    @SerialName("oname")
    val orgName: String? = null,

    @SerialName("orgid")
    val orgId: String? = null,

    @SerialName("userid")
    val userId: String? = null,

    @SerialName("hrid")
    val hrId: String? = null,

    @SerialName("businessoppspecial")
    val businessOppSpecial: String? = null,

    @SerialName("changepwd")
    val changePwd: String = "0",

    @SerialName("hiscode")
    val historyCode: String? = null,

    @SerialName("changepwdmsg")
    val changePwdMsg: String? = null,

    @SerialName("userCode")
    val userNo: String? = null,

    @SerialName("userName")
    val userNickName: String? = null,

    val key: String? = null,
)
