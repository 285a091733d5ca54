/*
 * Request envelope decoded from JSON, where `data` defaults to null when absent.
 */
package com.talvoria.app.shared.jsplugin

import kotlinx.serialization.Serializable

@Serializable
data class JsPluginRequest<T>(val pluginId: String, val data: T? = null)
