/*
 * Base for the plugin that reports the current WIFI. Its request carries no fields, and it replies
 * with WIFIInfoResponse.
 */
package com.talvoria.app.shared.jsplugin.wifi

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import com.talvoria.app.shared.jsplugin.WIFI_INFO_PLUGIN

/** 当前 WIFI 信息插件 */
abstract class AbstractWIFIInfoPlugin :
    AbstractJsPlugin<EmptyRequest, WIFIInfoResponse>(WIFI_INFO_PLUGIN, EmptyRequest.serializer(), WIFIInfoResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<EmptyRequest> {
        // The payload is still decoded, so it must be JSON that EmptyRequest accepts.
        return JsPluginRequest(WIFI_INFO_PLUGIN, defaultJson.decodeFromString(EmptyRequest.serializer(), data))
    }
}
