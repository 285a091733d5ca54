/*
 * Turns a JSON request string into native plugin work and turns the result back into a response.
 * `process` first checks permissions. It then decodes the request on the main dispatcher, calls
 * `nativeProcess`, and suspends until `postResult` delivers an outcome through a shared channel.
 * That outcome is wrapped in a `JsPluginResponse` and passed to the callback. Subclasses implement
 * `nativeProcess` and must call one `postResult` overload for each request, or the waiting
 * coroutine stays suspended. The remaining open methods are hooks for permissions, response
 * rewriting and error messages.
 */
package com.talvoria.app.shared.jsplugin

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.defaultJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

abstract class AbstractJsPlugin<I : Any, O : Any> constructor(
    val pluginId: String,
    private val requestSerializer: KSerializer<I>,
    private val responseSerializer: KSerializer<O>
) : JsPlugin<I, O> {
    private val pluginJob = Job()
    private val pluginScope = CoroutineScope(Dispatchers.Main + pluginJob)
    /**
     * Rendezvous channel with no buffer, shared by every `process` call: each send suspends until
     * a waiting coroutine receives it.
     */
    private val resultChannel = Channel<StatusOr<O>>()

    override fun deserialize(data: String): JsPluginRequest<I> {
        return defaultJson.decodeFromString(
            JsPluginRequest.serializer(requestSerializer),
            data
        )
    }

    override fun respToString(data: JsPluginResponse<O>): String {
        return defaultJson.encodeToString(JsPluginResponse.serializer(responseSerializer), data)
    }

    override fun respToJsonObject(data: JsPluginResponse<O>): JsonObject {
        return defaultJson.encodeToJsonElement(JsPluginResponse.serializer(responseSerializer), data)
                .jsonObject
    }

    override fun process(data: String, callback: (JsPluginResponse<O>) -> Unit) {
        // Without permissions the callback runs at once, with no coroutine launched and with the
        // third argument false, unlike every later outcome.
        if (!requestPermissions()) {
            callback(JsPluginResponse(false, pluginId, false, "缺少所需权限"))
            return
        }
        pluginScope.launch {
            try {
                // An empty string is decoded as "{}", and any decode failure lands in the catch
                // block below.
                val param = deserialize(data.ifEmpty { "{}" })
                // Hand the request data over unchecked; it may be null when the request omits it.
                @Suppress("UNCHECKED_CAST")
                nativeProcess(param.data as I)
                when (val result = resultChannel.receive()) {
                    is StatusOr.Success<O?> -> {
                        callback(
                            JsPluginResponse(
                                true,
                                pluginId,
                                true,
                                null,
                                result.value
                            )
                        )
                    }
                    is StatusOr.Error -> {
                        callback(JsPluginResponse(false, pluginId, true, result.message))
                    }
                }
            } catch (ex: Exception) {
                // `handleException` runs first, then `nativeHandleException` supplies the message,
                // which is null by default.
                handleException(ex)
                val errorMsg = nativeHandleException(ex)
                callback(JsPluginResponse(false, pluginId, true, errorMsg))
            }
        }
    }

    override fun postResult(result: StatusOr.Success<O>) {
        // `handleResponse` runs on the caller's thread before the send is launched, and a null
        // value throws here instead of reaching the channel.
        val response = handleResponse(result.value!!)
        pluginScope.launch {
            resultChannel.send(StatusOr.Success(response))
        }
    }

    override fun postResult(result: StatusOr.Error) {
        pluginScope.launch {
            resultChannel.send(result)
        }
    }

    override fun handleException(ex: Exception) {

    }

    override fun handleResponse(result: O): O {
        return result
    }

    override fun nativeHandleException(ex: Exception): String? {
        return null
    }

    override fun requestPermissions(): Boolean {
        return true
    }
}
