/*
 * Decodes the JSON argument of a "scanIDCard" call into an IDCardReaderRequest and wraps it in a
 * JsPluginRequest, with replies typed as ScanIDCardResponse.
 */
package com.talvoria.app.shared.jsplugin.idcardread

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardResponse

abstract class IDCardReaderPlugin :
    AbstractJsPlugin<IDCardReaderRequest, ScanIDCardResponse>("scanIDCard", IDCardReaderRequest.serializer(), ScanIDCardResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<IDCardReaderRequest> {
        // Malformed JSON makes decodeFromString throw, so no request is returned.
        val req: IDCardReaderRequest = defaultJson.decodeFromString(IDCardReaderRequest.serializer(), data)
        // Uses the same name as the base constructor, keeping the two in step.
        return JsPluginRequest("scanIDCard", req)
    }
}
