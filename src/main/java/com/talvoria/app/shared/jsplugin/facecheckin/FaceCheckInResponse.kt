package com.talvoria.app.shared.jsplugin.facecheckin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** 人脸签到结果（FaceDetectViewModel.submitDataList 写出的每一项） */
@Serializable
data class FaceCheckInResponse(
    val craftNo: String = "",
    val date: String = "",
    val fileName: String = "",
    val guid: String = "",
    val name: String = "",
    val phidCraftComp: String = "",
    val phidCraftTeamId: String = "",
    val phidCraftid: String = "",
    val phidTeamsgrId: String = "",
    val teamName: String = "",
    val userId: String = "",
    @SerialName("NgUpdateDt")
    val ngUpdateDt: String = ""
)
