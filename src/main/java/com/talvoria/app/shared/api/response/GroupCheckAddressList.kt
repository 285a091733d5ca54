package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 考勤组的打卡地点：经纬度与允许距离（米） */
@Serializable
data class GroupCheckAddressList(
    @SerialName("PhId") val phId: String = "",
    @SerialName("Address") val address: String? = null,
    @SerialName("Latitude") val latitude: Double = 0.0,
    @SerialName("Longitude") val longitude: Double = 0.0,
    @SerialName("Distance") val distance: Long = 0,
)
