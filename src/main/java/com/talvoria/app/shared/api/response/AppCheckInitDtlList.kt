/*
 * Holds one entry of work and rest time strings, the check-in and check-out status codes and an
 * order id from JSON. Each time string is also turned into a Long timestamp with parseDate using
 * the yyyy-MM-dd HH:mm:ss pattern.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.parseDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The two timestamp properties are computed when an instance is built, and the serializer also
 * writes them under workTimeStamp and restTimeStamp.
 */
@Serializable
data class AppCheckInitDtlList(
    @SerialName("WorkTime") val workTime: String,
    @SerialName("RestTime") val restTime: String,
    /**
     * 上班打考勤状态
     */
    @SerialName("InCheckStatus") val inCheckStatus: Int,
    /**
     * 下班打考勤状态
     */
    @SerialName("OutCheckStatus") val outCheckStatus: Int,
    @SerialName("Orderid") val orderId: Int,
) {
    /**
     * workTime的时间戳
     */
    @SerialName("workTimeStamp")
    val workTimeStamp: Long = parseDate(workTime, "yyyy-MM-dd HH:mm:ss")

    /**
     * restTime的时间戳
     */
    @SerialName("restTimeStamp")
    val restTimeStamp: Long = parseDate(restTime, "yyyy-MM-dd HH:mm:ss")
}
