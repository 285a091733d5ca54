/*
 * Describes a staff record decoded from JSON through kotlinx.serialization, pairing each numeric
 * code (department, Cboo, station, skill types and values) with its display name and holding a
 * nested list of HrEpmStationInfo entries.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The Long properties have no defaults, so decoding fails when any of them is missing; a missing
 * string becomes empty and a missing HrEpmStationModels becomes an empty list. Property names
 * don't follow the keys: cNo reads "UserNo" and originalCNo reads "CNo".
 */
@Serializable
data class StaffInfoData(
    @SerialName("PhId")
    val phId: Long,
    @SerialName("UserNo")
    val cNo: String = "",
    @SerialName("CNo")
    val originalCNo: String = "",
    @SerialName("CName")
    val cName: String = "",
    @SerialName("Dept")
    val dept: Long,
    @SerialName("Dept_Name")
    val deptName: String = "",
    @SerialName("Cboo")
    val cBoo: Long,
    @SerialName("Cboo_Name")
    val cBooName: String = "",
    @SerialName("Station")
    val station: Long,
    @SerialName("Station_Name")
    val stationName: String = "",
    @SerialName("Mobile1")
    val mobile: String = "",
    @SerialName("HideMobile")
    val hideMobile: String = "",
    @SerialName("Email")
    val email: String = "",
    @SerialName("SkillType1")
    val skillTypeFirst: Long,
    @SerialName("SkillType1_Name")
    val skillTypeFirstName: String = "",
    @SerialName("SkillType2")
    val skillTypeSecond: Long,
    @SerialName("SkillType2_Name")
    val skillTypeSecondName: String = "",
    @SerialName("SkillValue1")
    val skillValueFirst: Long,
    @SerialName("SkillValue1_Name")
    val skillValueFirstName: String = "",
    @SerialName("SkillValue2")
    val skillValueSecond: Long,
    @SerialName("SkillValue2_Name")
    val skillValueSecondName: String = "",
    @SerialName("AssignType")
    val assignType: String = "",
    @SerialName("PhotoUrl")
    val photoUrl: String = "",
    @SerialName("HrEpmStationModels")
    val dataInfo: List<HrEpmStationInfo> = emptyList()
)
