/*
 * Gives subclasses the "recording" plugin name and the RecordingRequest and RecordingResponse
 * serializers, and parses incoming JSON requests.
 */
package com.talvoria.app.shared.jsplugin.recording

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest

abstract class AbstractRecordingPlugin :
    AbstractJsPlugin<RecordingRequest, RecordingResponse>("recording", RecordingRequest.serializer(), RecordingResponse.serializer()) {
    /**
     * Malformed JSON makes defaultJson throw rather than return a request.
     */
    override fun deserialize(data: String): JsPluginRequest<RecordingRequest> {
        return JsPluginRequest(
            "recording",
            defaultJson.decodeFromString(RecordingRequest.serializer(), data)
        )
    }
}
