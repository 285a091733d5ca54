/*
 * Redirects requests for a fixed list of hosts to one address taken from a system property,
 * rewriting the URL's scheme, host and port in place.
 */
package com.talvoria.app.shared.http

import io.ktor.http.URLBuilder
import io.ktor.http.Url

/**
 * 系统属性：设置后（如 -Dnova.server=http://127.0.0.1:8080），代码里写死的外部地址都改发到这里。
 */
const val SERVER_OVERRIDE_PROPERTY = "nova.server"

/** 代码里写死的外部主机（AppServerApi、ChatAiApi/ChatAiService、DeviceAuthApi、PushApi、FeedbackService、VersionAdapterFactoryService、CompanyDao、RssService） */
val FIXED_HOSTS = setOf(
    "appserver.company.example", "gateway.company.example", "203.0.113.10", "validate.service.example",
    "push.service.example", "push.example", "gateway.feedback.example", "appserver.vendor.example",
    "appserver.product.example", "portal.example",
)

/** Client 发出每个请求前调用：主机在 [FIXED_HOSTS] 中且设置了 [SERVER_OVERRIDE_PROPERTY] 时改为该地址 */
fun overrideFixedHost(url: URLBuilder) {
    // The property is read on each call, so setting it later affects later requests; when it is
    // unset or blank, the URL is left untouched.
    val target = System.getProperty(SERVER_OVERRIDE_PROPERTY)?.takeIf { it.isNotBlank() } ?: return
    if (url.host !in FIXED_HOSTS) return
    val local = Url(target)
    url.protocol = local.protocol
    url.host = local.host
    url.port = local.port
}
