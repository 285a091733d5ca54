/*
 * Describes one message record decoded by kotlinx.serialization, mapping its lowercase and
 * snake_case JSON keys onto camelCase properties.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * phId, msgId and msg are non-nullable, so a JSON null in any of them fails decoding, while every
 * other field accepts null; rowNumber stays a String rather than a number.
 */
@Serializable
data class GetMyAlertMsgListRecord(
        @SerialName("phid") val phId: String,
        @SerialName("rownumber") val rowNumber: String?,
        @SerialName("msgid") val msgId: String,
        val msg: String,
        val priority: String?,
        @SerialName("biz_key") val bizKey: String?,
        val url: String?,
        @SerialName("url_type") val urlType: String?,
        @SerialName("send_time") val sendTime: String?,
        @SerialName("job_type") val jobType: String?,
        @SerialName("alert_report_id") val alertReportId: String?,
        @SerialName("biz_url") val bizUrl: String?,
        @SerialName("alert_obj_name") val alertObjName: String?,
        @SerialName("uiparam") val uiParam: String?,
)
