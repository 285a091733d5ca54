/*
 * Holds a group room's configuration as read and written by kotlinx.serialization, mapping each
 * wire key that starts with roomconfig_ onto a Kotlin property, with title and instructions kept
 * under their own names.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so all 24 keys are required and decoding fails if any is
 * missing. Each value must also match its declared type: maxUsers needs a whole number, and flags
 * such as persistentRoom or membersOnly need booleans, not strings.
 */
@Serializable
data class IQGroupDetailInfoResponse(
    val title: String,
    val instructions: String,
    @SerialName("roomconfig_roomname") val roomName: String,
    @SerialName("roomconfig_roomdesc") val roomDescription: String,
    @SerialName("roomconfig_roomtype") val roomType: String,
    @SerialName("roomconfig_changesubject") val changeSubject: String,
    @SerialName("roomconfig_maxusers") val maxUsers: Int,
    @SerialName("roomconfig_presencebroadcast") val presenceBroadCast: String,
    @SerialName("roomconfig_publicroom") val publicName: String,
    @SerialName("roomconfig_persistentroom") val persistentRoom: Boolean,
    @SerialName("roomconfig_moderatedroom") val moderatedRoom: Boolean,
    @SerialName("roomconfig_membersonly") val membersOnly: Boolean,
    @SerialName("roomconfig_allowinvites") val allowInvites: Boolean,
    @SerialName("roomconfig_passwordprotectedroom") val passwordProtectedRoom: Boolean,
    @SerialName("roomconfig_roomsecret") val roomSecret: String,
    @SerialName("roomconfig_whois") val whois: String,
    @SerialName("roomconfig_enablelogging") val enableLogin: String,
    @SerialName("roomconfig_reservednick") val reservedNick: Boolean,
    @SerialName("roomconfig_canchangenick") val canChangeNick: Boolean,
    @SerialName("roomconfig_registration") val registration: Boolean,
    @SerialName("roomconfig_roomadmins") val roomAdmins: String,
    @SerialName("roomconfig_roomowners") val roomOwners: String,
    @SerialName("roomconfig_roomgrade") val roomGrade: String,
    @SerialName("roomconfig_usingstatus") val useStatus: String,

)
