/*
 * Base for plugins named "selectFavFile" whose request data arrives as JSON text and is decoded
 * into a ForwardResponse.
 */
package com.talvoria.app.shared.jsplugin.forward

import com.talvoria.app.shared.kotlinJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import kotlinx.serialization.serializer

abstract class AbstractForwardPlugin :
    AbstractJsPlugin<ForwardResponse, String>("selectFavFile", ForwardResponse.serializer(), serializer()) {
    override fun deserialize(data: String): JsPluginRequest<ForwardResponse> {
        // The name repeats the superclass argument; malformed JSON or a missing required field
        // makes decoding throw.
        return JsPluginRequest("selectFavFile", kotlinJson.decodeFromString(ForwardResponse.serializer(), data))
    }
}
