package com.talvoria.app.shared.service

import kotlinx.serialization.Serializable

/**
 * 迟到提醒：跳转考勤模块的默认记录，以及迟到提醒截止的时间
 */
@Serializable
data class ClockInLateData(
    val data: ClockInLateDataJump,
    val time: Long
)
