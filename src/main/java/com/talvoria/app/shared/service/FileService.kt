/*
 * Prepares form parameters and headers for a generic file upload, then hands the byte stream to
 * FileApi; downloads pass straight through. By default the form carries appInfo and sign from the
 * stored old-style HTTP headers. When JSON strings for extra params or headers are given, they are
 * parsed into flat string maps. Progress pairs from FileApi reach the listener unchanged.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.FileApi
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.defaultJson
import io.ktor.http.ContentType
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FileService : KoinComponent {

    private val companyDao: CompanyDao by inject()
    private val fileApi: FileApi by inject()

    suspend fun uploadFile(
        url: String,
        fileName: String,
        fileKey: String,
        type: String?,
        inputFlow: Flow<ByteArray>,
        headers: String?,
        extraParams: String?,
        listener: (suspend (Long, Long) -> Unit)
    ): StatusOr<String> {
        // Default form parameters; they stay empty when no old headers are stored.
        var paramsMap = mutableMapOf<String, String>()
        var headerMap = mutableMapOf<String, String>()
        var picContentType = ContentType.Text.Plain.contentType

        companyDao.getOldHttpHeaders()?.let {
            paramsMap["appInfo"] = it.appInfo
        }
        companyDao.getOldHttpHeaders()?.let {
            paramsMap["sign"] = it.sign
        }

        // Any non-empty type picks the image type, so "png" still gives "image"; null or empty
        // keeps "text", the primary part of text/plain.
        if (!type.isNullOrEmpty()) {
            picContentType = ContentType.Image.JPEG.contentType
        }

        // Explicit extra params replace the default ones
        if (!extraParams.isNullOrEmpty()) {
            // Malformed JSON, or a top level that is not an object, makes parseToJsonElement or
            // jsonObject throw rather than return a StatusOr error.
            val json: JsonObject = defaultJson.parseToJsonElement(extraParams).jsonObject
            val dataMap = defaultJson.encodeToJsonElement(json).jsonObject
            // The appInfo and sign defaults are discarded here, so callers who need them must put
            // them in extraParams.
            paramsMap = mutableMapOf()
            dataMap.keys.forEach {
                val value = dataMap[it]
                if (value != null) {
                    paramsMap[it] = defaultJson.decodeFromJsonElement(value)
                }

            }
        }
        // Parsed the same way as extraParams, e.g. {"a":"b"} gives headerMap a to b; when headers
        // are absent the map stays empty.
        if (!headers.isNullOrEmpty()) {
            val json: JsonObject = defaultJson.parseToJsonElement(headers).jsonObject
            val dataMap = defaultJson.encodeToJsonElement(json).jsonObject
            headerMap = mutableMapOf()
            dataMap.keys.forEach {
                val value = dataMap[it]
                if (value != null) {
                    headerMap[it] = defaultJson.decodeFromJsonElement(value)
                }

            }
        }
        return fileApi.uploadFile(
            url,
            fileName,
            fileKey,
            picContentType,
            inputFlow,
            paramsMap,
            listener,
            headerMap,
        )
    }

    suspend fun downloadFile(
        url: String,
        listener: (suspend (Long, Long) -> Unit)?
    ): StatusOr<Flow<ByteArray>> {
        // Adds no address lookup or headers; the URL is used exactly as given.
        return fileApi.download(url, listener)
    }
}
