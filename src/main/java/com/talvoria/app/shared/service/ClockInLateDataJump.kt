package com.talvoria.app.shared.service

import kotlinx.serialization.Serializable

/**
 * 跳转考勤模块（MMUA）时带上的默认打卡记录
 */
@Serializable
data class ClockInLateDataJump(
    val code: String,
    val orderId: String,
    val syncFlag: Int,
    val dayName: String,
    val workTime: String,
    val inOutFlag: Int,
    val lateCheckNum: String
)
