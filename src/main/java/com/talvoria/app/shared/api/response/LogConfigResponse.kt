/*
 * Serializable log configuration for the device: endpoint, project, store and a set of temporary
 * credentials. Every field is required except expiration, which defaults to 0 when absent.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

/** /ngpush/v2/log/device/{deviceId}：阿里云日志服务的地址与临时凭证 */
@Serializable
data class LogConfigResponse(
    val endpoint: String,
    val logProject: String,
    val logStore: String,
    val credentials: LogCredentials,
)

@Serializable
data class LogCredentials(
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    val expiration: Long = 0,
)
