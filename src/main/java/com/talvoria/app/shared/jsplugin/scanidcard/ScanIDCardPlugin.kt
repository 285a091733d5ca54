/*
 * Base for the ID card OCR plugin. It gives the plugin name and serializers to AbstractJsPlugin
 * and decodes page payloads into ScanIDCardRequest.
 */
package com.talvoria.app.shared.jsplugin.scanidcard

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import com.talvoria.app.shared.jsplugin.SCAN_ID_CARD_PLUGIN

/** 身份证 OCR 识别插件 */
abstract class ScanIDCardPlugin :
    AbstractJsPlugin<ScanIDCardRequest, ScanIDCardResponse>(SCAN_ID_CARD_PLUGIN, ScanIDCardRequest.serializer(), ScanIDCardResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<ScanIDCardRequest> {
        // The same plugin constant tags the request, so it matches the name given to the
        // superclass.
        return JsPluginRequest(SCAN_ID_CARD_PLUGIN, defaultJson.decodeFromString(ScanIDCardRequest.serializer(), data))
    }
}
