/*
 * Holds the data kotlinx.serialization encodes to start a group chat for one user within a
 * community committee.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CreateGroupReq(
    @SerialName(value = "userjid") //发起群聊用户编号
    val userJid: String,
    @SerialName(value = "username") //发起群聊用户名
    val userName: String,
    @SerialName(value = "chinagroupjid") //社区居委会id
    val chinaGroupJid: String,
    @SerialName(value = "chinagroupname") //社区居委会name
    val chinaGroupName: String,
)
