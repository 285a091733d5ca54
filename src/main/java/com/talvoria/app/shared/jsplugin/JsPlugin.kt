/*
 * Contract for a plugin driven by a JSON string. `process` reports through a callback,
 * `nativeProcess` does the work and returns its outcome through `postResult`, and the other
 * methods convert data or act as hooks.
 */
package com.talvoria.app.shared.jsplugin

import com.talvoria.app.shared.StatusOr
import kotlinx.serialization.json.JsonObject

interface JsPlugin<I : Any, O : Any> {

    fun deserialize(data: String): JsPluginRequest<I>

    fun respToString(data: JsPluginResponse<O>): String

    fun respToJsonObject(data: JsPluginResponse<O>): JsonObject

    fun process(data: String, callback: (JsPluginResponse<O>) -> Unit)

    fun requestPermissions(): Boolean

    fun nativeProcess(data: I?)

    fun postResult(result: StatusOr.Success<O>)

    fun postResult(result: StatusOr.Error)

    fun handleException(ex: Exception)

    fun nativeHandleException(ex: Exception): String?

    fun handleResponse(result: O): O
}
