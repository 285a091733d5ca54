package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 自动打卡信息（返回）
 */
@Serializable
data class AutoClockInfoResponse(
    /** 当前登录人id */
    @SerialName("PhidEmp")
    val phidEmp: String = "",

    /** 签到模式 最小: true 最多： false */
    @SerialName("SignMode")
    val signMode: String = "",

    /** AUTO是自动签 ,OVERTIME 加班签 HAND是手动签  */
    @SerialName("CurrentCheckStatus")
    val currentCheckStatus: String = "",

    /** 工作日打卡设置List  */
    @SerialName("AppCheckInitDtlList")
    val appCheckInitDtlList: List<AppCheckInitDtlList> = emptyList(),

    /** 定位范围List  */
    @SerialName("GroupCheckAddressList")
    val groupCheckAddressList: List<GroupCheckAddressList> = emptyList(),

    /** 网络List  */
    @SerialName("GroupNetList")
    val groupNetList: List<GroupNetList> = emptyList(),

    /** 提前打卡时间  */
    @SerialName("AdvanceTime")
    val advanceTime: Int,

    /** 提前签加班时间  */
    @SerialName("AdvanceWorkTime")
    val advanceWorkTime: Int,

    /** 延迟多少分钟开启  */
    @SerialName("PostTime")
    val postTime: Int,

    /** 下班 延迟多少分钟开启  */
    @SerialName("PostStartTime")
    val postStartTime: Int,

    /** 迟到 自动 打卡 0不开  1上班 ，2下班  */
    @SerialName("LateAutoCheckSet")
    val lateAutoCheckSet: Int
)
