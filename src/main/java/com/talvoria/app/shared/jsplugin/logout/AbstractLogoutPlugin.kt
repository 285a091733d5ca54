/*
 * Base for the logout plugin; it passes the plugin name, LogoutRequest decoding and an empty
 * response type to AbstractJsPlugin.
 */
package com.talvoria.app.shared.jsplugin.logout

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.EmptyResponse
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import com.talvoria.app.shared.jsplugin.LOGOUT_PLUGIN

/** 退出登录插件 */
abstract class AbstractLogoutPlugin :
    AbstractJsPlugin<LogoutRequest, EmptyResponse>(LOGOUT_PLUGIN, LogoutRequest.serializer(), EmptyResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<LogoutRequest> {
        // An empty object {} decodes to callService = false through the field default.
        return JsPluginRequest(LOGOUT_PLUGIN, defaultJson.decodeFromString(LogoutRequest.serializer(), data))
    }
}
