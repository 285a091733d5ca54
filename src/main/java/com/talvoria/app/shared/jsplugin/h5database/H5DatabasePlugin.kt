/*
 * Serves key/value storage requests from JS against a database table. Incoming JSON is decoded
 * into a request, nativeProcess picks the query from the request's action, and the outcome goes
 * back through postResult as either a success carrying a key/value pair or an error. Only reads
 * fill the pair; writes and misses answer with empty strings.
 */
package com.talvoria.app.shared.jsplugin.h5database

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.H5DatabaseQueries
import com.talvoria.app.shared.dao.NGDatabase
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.jsplugin.AbstractJsPlugin
import com.talvoria.app.shared.jsplugin.JsPluginRequest
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class H5DatabasePlugin : AbstractJsPlugin<H5DatabaseRequest, H5DatabaseResponse>(
    pluginId = "h5_database",
    requestSerializer = H5DatabaseRequest.serializer(),
    responseSerializer = H5DatabaseResponse.serializer()
), KoinComponent {
    private val database: NGDatabase by inject()
    /**
     * Reading database here resolves the lazy Koin injection during construction, so NGDatabase
     * must already be registered when this plugin is created.
     */
    private val h5DatabaseQueries: H5DatabaseQueries = database.h5DatabaseQueries

    override fun deserialize(data: String): JsPluginRequest<H5DatabaseRequest> {
        // Malformed JSON or an unknown action name throws out of deserialize, since nothing here
        // catches it.
        val request = defaultJson.decodeFromString(H5DatabaseRequest.serializer(), data)
        return JsPluginRequest("h5_database", request)
    }

    override fun nativeProcess(data: H5DatabaseRequest?) {
        if (null == data) {
            postResult(
                StatusOr.Error("数据格式异常", Failure.UNKNOWN)
            )
            return
        }
        try {
            val response = when(data.action) {
                H5DBAction.DELETE -> {
                    h5DatabaseQueries.deletH5DB(data.key)
                    H5DatabaseResponse("", "")
                }
                H5DBAction.INSERT -> {
                    h5DatabaseQueries.insertH5DB(data.key, data.value)
                    H5DatabaseResponse("", "")
                }
                H5DBAction.SELECT,
                H5DBAction.GET -> {
                    // A missing row and null columns both come back as empty strings.
                    h5DatabaseQueries.selectH5DB(data.key).executeAsOneOrNull()?.let {
                        H5DatabaseResponse(it.key ?: "", it.value_ ?: "")
                    } ?: H5DatabaseResponse("", "")
                }

                H5DBAction.UPDATE -> {
                    h5DatabaseQueries.updateH5DB(data.value, data.key)
                    H5DatabaseResponse("", "")
                }

                H5DBAction.PUT -> {
                    // Deleting first means the insert never meets an existing row for this key.
                    h5DatabaseQueries.deletH5DB(data.key)
                    h5DatabaseQueries.insertH5DB(data.key, data.value)
                    H5DatabaseResponse("", "")
                }
            }
            postResult(StatusOr.Success(response))
        } catch (error: Exception) {
            // Query failures end here, reported with the exception message or a fixed fallback.
            postResult(StatusOr.Error(error.message ?: "数据获取异常", Failure.UNKNOWN))
        }
    }
}
