/*
 * Binds the "startMap" plugin name to a coordinate request and a success/message response, leaving
 * the handling to subclasses. deserialize decodes the JSON text with defaultJson and tags the
 * request with that name.
 */
package com.talvoria.app.shared.jsplugin.startmap

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest

abstract class AbstractStartMapPlugin :
    AbstractJsPlugin<StartMapRequest, StartMapResponse>(
        "startMap",
        StartMapRequest.serializer(),
        StartMapResponse.serializer(),
    ) {
    override fun deserialize(data: String): JsPluginRequest<StartMapRequest> {
        // Missing latitude or longitude makes decoding throw, because neither field has a default.
        val request = defaultJson.decodeFromString(StartMapRequest.serializer(), data)
        return JsPluginRequest("startMap", request)
    }
}
