/*
 * Handles an "imageScanner" call that takes no arguments: the JSON is decoded as an EmptyRequest
 * and wrapped under the call's name.
 */
package com.talvoria.app.shared.jsplugin.imagescanner

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.jsplugin.JsPluginRequest

abstract class ImageScannerPlugin :
    AbstractJsPlugin<EmptyRequest, ImageScannerResponse>("imageScanner", EmptyRequest.serializer(), ImageScannerResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<EmptyRequest> {
        val req: EmptyRequest = defaultJson.decodeFromString(EmptyRequest.serializer(), data)
        // Uses the same name as the base constructor, so the two match.
        return JsPluginRequest("imageScanner", req)
    }
}
