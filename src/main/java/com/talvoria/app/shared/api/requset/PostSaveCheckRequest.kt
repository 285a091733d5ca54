/*
 * Serializable request body for saving a check record, sending address, network, employee and
 * device identifiers, a date string and four integer codes, with each Kotlin property renamed to
 * its PascalCase JSON key through @SerialName.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * None of the eleven properties has a default, so decoding fails when any key is absent.
 */
@Serializable
data class PostSaveCheckRequest(
    @SerialName("PhidAddress")
    val phIdAddress: String,
    @SerialName("Address")
    val address: String,
    @SerialName("PhidNet")
    val phIdNet: String,
    @SerialName("PhidEmp")
    val phIdEmp: String,
    @SerialName("DeviceNo")
    val deviceNo: String,
    @SerialName("DevicePhoneNo")
    val devicePhoneNo: String,
    @SerialName("StrCheckDate")
    val strCheckDate: String,
    @SerialName("Orderid")
    val orderId: Int,
    @SerialName("InOutFlag")
    val inOutFlag: Int,
    @SerialName("AutoCheck")
    val autoCheck: Int,
    @SerialName("Status")
    val status: Int
)
