/*
 * Holds the face check-in parameters decoded from JSON, where the liveness flag arrives under the
 * key isLiveness.
 */
package com.talvoria.app.shared.jsplugin.facecheckin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FaceCheckInRequest(
    val isFront: Boolean, // 是否前置
    @SerialName("isLiveness")
    val isLive: Boolean, // 是否活体
    val biz: String, // 业务
    val groupId: String // 组织Id
) {
    companion object;
}
