package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 考勤组的打卡网络（WiFi） */
@Serializable
data class GroupNetList(
    @SerialName("PhId") val phId: String? = null,
    @SerialName("MacAddress") val macAddress: String = "",
    @SerialName("WiFiName") val wiFiName: String = "",
)
