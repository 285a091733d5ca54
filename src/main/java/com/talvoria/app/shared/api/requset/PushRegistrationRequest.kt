package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/** 推送注册的请求体。 */
@Serializable
data class PushRegistrationRequest(
    val deviceId: String,
    val packageName: String,
    val huaweiId: String,
    val jpushId: String,
    val miId: String,
    val vivoId: String,
    val oppoId: String,
    val honorId: String,
    val iosDeviceToken: String,
    val brand: String,
    val manufacturer: String,
    val model: String,
    val device: String,
    val hardware: String,
    val product: String,
    val skd: Int,
    val ngpushVersion: String,
)
