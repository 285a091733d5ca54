/*
 * Recording result returned to the page: duration, file URL and file name.
 */
package com.talvoria.app.shared.jsplugin.recording

import kotlinx.serialization.Serializable

@Serializable
data class RecordingResponse(
    val duration: Int, // 录音时长
    val fileUrl: String,
    val fileName: String
)
