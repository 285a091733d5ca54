/*
 * Base for the full-screen plugin, which sets the status and navigation bars and replies with
 * their heights; this layer only decodes requests.
 */
package com.talvoria.app.shared.jsplugin.screen

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.FULL_SCREEN_PLUGIN
import com.talvoria.app.shared.jsplugin.JsPluginRequest

/** 全屏插件：设置状态栏/导航栏，返回两者高度 */
abstract class FullScreenPlugin :
    AbstractJsPlugin<FullScreenRequest, FullScreenResponse>(FULL_SCREEN_PLUGIN, FullScreenRequest.serializer(), FullScreenResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<FullScreenRequest> {
        // Fields left out of the JSON stay null in the decoded request.
        return JsPluginRequest(FULL_SCREEN_PLUGIN, defaultJson.decodeFromString(FullScreenRequest.serializer(), data))
    }
}
