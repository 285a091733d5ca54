/*
 * Holds a group room's details, decoded with kotlinx.serialization from keys prefixed roominfo_
 * into typed properties. No property has a default value, so a payload missing any of these keys
 * fails to decode. Only the maximum user count and the single space size are numeric; all other
 * values are strings.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName keys set the JSON field names, so the Kotlin properties can be renamed without
 * changing the wire format.
 */
@Serializable
data class IQGroupInfoResponse(
    // 简要描述/房间名称（群组名称）
    @SerialName("roominfo_name") val roomInfoName: String,
    // 房间简介
    @SerialName("roominfo_description") val roomInfoDescription: String,
    // 群组公告
    @SerialName("roominfo_subject") val roomInfoSubject: String,
    // 成员列表
    @SerialName("roominfo_occupants") val roomInfoOccupants: String,
    // 创建日期
    @SerialName("roominfo_creationdate") val roomInfoCreateDate: String,
    @SerialName("roominfo_roleoffline") val roomInfoRoleOffLine: String,
    // 最大用户数
    @SerialName("roominfo_maxusers") val roomInfoMaxUsers: Int,
    @SerialName("roominfo_roomgrade") val roomInfoRoomGrade: String,
    @SerialName("roominfo_usingstatus") val roomInfoUseStatus: String,
    // 空间使用
    @SerialName("roominfo_spaceuse") val roomInfoSpaceUse: String,
    // 空间大小
    @SerialName("roominfo_spacesize") val roomInfoSpaceSize: String,
    // 空间Id
    @SerialName("roominfo_spaceid") val roomInfoSpaceId: String,
    @SerialName("roominfo_spacesinglesize") val roomInfoSpaceSingleSize: Long,
    // 房间密码
    @SerialName("roominfo_password") val roomInfoPassword: String
)
