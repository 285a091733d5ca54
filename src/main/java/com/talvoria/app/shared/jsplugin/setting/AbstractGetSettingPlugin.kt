/*
 * Binds the "getSettingInfo" plugin name to an empty request and a PersonalSettingInfo result,
 * leaving the handling to subclasses. deserialize parses the incoming JSON text with the shared
 * defaultJson settings and wraps it under that name.
 */
package com.talvoria.app.shared.jsplugin.setting

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.domain.PersonalSettingInfo
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.JsPluginRequest

abstract class AbstractGetSettingPlugin :
    AbstractJsPlugin<EmptyRequest, PersonalSettingInfo>(
        "getSettingInfo",
        EmptyRequest.serializer(),
        PersonalSettingInfo.serializer(),
    ) {
    override fun deserialize(data: String): JsPluginRequest<EmptyRequest> {
        val request = defaultJson.decodeFromString(EmptyRequest.serializer(), data)
        // Repeats the name given to the superclass constructor, so both strings must change
        // together.
        return JsPluginRequest("getSettingInfo", request)
    }
}
