/*
 * Holds the details sent when applying to register a new device. kotlinx.serialization writes each
 * field under the lowercase key from its SerialName, not under its Kotlin property name.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApplyNewDeviceRequest(
    @SerialName("autoauth")
    val autoAuth: String,
    @SerialName("devicecode")
    val deviceCode: String,//设备号
    @SerialName("enterprisesn")
    val enterPriseSn: String,//公司编号
    @SerialName("username")
    val userName: String,//用户名
    @SerialName("cellphonenumber")
    val cellPhoneNumber: String,//手机号
    @SerialName("devicename")
    val deviceName: String,//设备名称
)
