/*
 * Base for the front-camera face capture plugin. AbstractJsPlugin receives the plugin name and
 * both serializers, and subclasses supply the capture itself.
 */
package com.talvoria.app.shared.jsplugin.face

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.FACE_DETECTION_PLUGIN
import com.talvoria.app.shared.jsplugin.JsPluginRequest

/** 人脸拍照插件（checkFace）：前置拍照，返回照片路径 */
abstract class AbstractFaceDetectionPlugin :
    AbstractJsPlugin<FaceDetectionRequest, FaceDetectionResponse>(FACE_DETECTION_PLUGIN, FaceDetectionRequest.serializer(), FaceDetectionResponse.serializer()) {
    override fun deserialize(data: String): JsPluginRequest<FaceDetectionRequest> {
        // Malformed JSON makes decodeFromString throw; nothing is caught here.
        return JsPluginRequest(FACE_DETECTION_PLUGIN, defaultJson.decodeFromString(FaceDetectionRequest.serializer(), data))
    }
}
