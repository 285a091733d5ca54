/*
 * Gives a JS plugin named faceCheckin its request type and list-of-responses type, and turns
 * incoming JSON text into a named request.
 */
package com.talvoria.app.shared.jsplugin.facecheckin

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import kotlinx.serialization.serializer

abstract class CheckFaceInPlugin :
    AbstractJsPlugin<FaceCheckInRequest, List<FaceCheckInResponse>>(
        "faceCheckin",
        FaceCheckInRequest.serializer(),
        serializer<List<FaceCheckInResponse>>()
    ) {

    override fun deserialize(data: String): JsPluginRequest<FaceCheckInRequest> {
        // Malformed JSON or a missing field throws here, because no field has a default and
        // nothing catches the error.
        val request = defaultJson.decodeFromString(FaceCheckInRequest.serializer(), data)
        return JsPluginRequest("faceCheckin", request)
    }
}
