/*
 * Preview request; without a monitor field, it holds a default IscMonitor.
 */
package com.talvoria.app.shared.jsplugin.monitor

import kotlinx.serialization.Serializable

@Serializable
data class HikCameraPreviewRequest(
    val monitor: IscMonitor = IscMonitor() // 监控点
)
