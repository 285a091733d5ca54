/*
 * Base for the plugin that saves a base64 image to the album. Decoding and the response type are
 * fixed here; saving is left to subclasses.
 */
package com.talvoria.app.shared.jsplugin.savebase64image

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import com.talvoria.app.shared.jsplugin.SAVE_BASE64_IMAGE_PLUGIN

/** 保存 base64 图片到相册 */
abstract class AbstractSaveBase64ImagePlugin :
    AbstractJsPlugin<SaveBase64ImageRequest, SaveBase64ImageResponse>(SAVE_BASE64_IMAGE_PLUGIN, SaveBase64ImageRequest.serializer(), SaveBase64ImageResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<SaveBase64ImageRequest> {
        // A request without an image field still decodes, using that field's default.
        return JsPluginRequest(SAVE_BASE64_IMAGE_PLUGIN, defaultJson.decodeFromString(SaveBase64ImageRequest.serializer(), data))
    }
}
