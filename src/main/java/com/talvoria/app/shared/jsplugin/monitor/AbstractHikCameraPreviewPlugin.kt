/*
 * Base for the camera preview plugin. It decodes HikCameraPreviewRequest from the page and can
 * encode a request back to JSON for the preview screen.
 */
package com.talvoria.app.shared.jsplugin.monitor

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.EmptyResponse
import com.talvoria.app.shared.jsplugin.HIK_CAMERA_PLUGIN
import com.talvoria.app.shared.jsplugin.JsPluginRequest

/** 海康监控预览插件 */
abstract class AbstractHikCameraPreviewPlugin :
    AbstractJsPlugin<HikCameraPreviewRequest, EmptyResponse>(HIK_CAMERA_PLUGIN, HikCameraPreviewRequest.serializer(), EmptyResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<HikCameraPreviewRequest> {
        // When the monitor field is missing, decoding falls back to the IscMonitor default from
        // the request class.
        return JsPluginRequest(HIK_CAMERA_PLUGIN, defaultJson.decodeFromString(HikCameraPreviewRequest.serializer(), data))
    }

    /** 请求转为 JSON，交给预览页 */
    fun requestToString(data: HikCameraPreviewRequest): String {
        // Uses the same defaultJson as deserialize, so the string carries the field names that
        // deserialize expects.
        return defaultJson.encodeToString(HikCameraPreviewRequest.serializer(), data)
    }
}
