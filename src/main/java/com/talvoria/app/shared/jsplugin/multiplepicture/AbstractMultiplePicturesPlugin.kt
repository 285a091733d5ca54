/*
 * Base for the multi-picture picker plugin. It fixes the request and response serializers and tags
 * each decoded request with MULTIPLE_PICTURES_PLUGIN.
 */
package com.talvoria.app.shared.jsplugin.multiplepicture

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import com.talvoria.app.shared.jsplugin.MULTIPLE_PICTURES_PLUGIN

/** 多选图片插件 */
abstract class AbstractMultiplePicturesPlugin :
    AbstractJsPlugin<MultiplePicturesRequest, MultiplePicturesResponse>(MULTIPLE_PICTURES_PLUGIN, MultiplePicturesRequest.serializer(), MultiplePicturesResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<MultiplePicturesRequest> {
        // Decoding errors propagate to whoever calls deserialize.
        return JsPluginRequest(MULTIPLE_PICTURES_PLUGIN, defaultJson.decodeFromString(MultiplePicturesRequest.serializer(), data))
    }
}
