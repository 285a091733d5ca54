/*
 * Calls a product address's file service for attachment preview info, whole-file uploads and
 * connection-state updates, each returning a StatusOr. Preview and state updates are simple GETs
 * through Client.get. Upload drains the caller's byte flow into one in-memory packet and rejects
 * it above 30 MiB. It then strips the action field from the extra form fields, sends the file
 * through Client.upload and decodes the text reply into ScanUploadFileResp.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.AttachmentPreFileResponse
import com.talvoria.app.shared.api.response.ScanUploadFileResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.decodeFromString

internal const val CHECK_ACTION = "attachuploadcheck"

class AttachmentApi(
    private val client: Client
) {

    suspend fun attachmentFilePreview(
        productAddress: String,
        fileId: String,
        fileName: String,
        dbToken: String
    ): StatusOr<AttachmentPreFileResponse> {
        // Typed as Any because isattachphid is sent as the number 1 while the other values are
        // strings.
        val requestMap = mutableMapOf<String, Any>()
        requestMap["action"] = "previewinfo"
        requestMap["asrcode"] = fileId
        requestMap["filename"] = fileName
        requestMap["isattachphid"] = 1

        val url = "$productAddress/rest/JFileSrv/API/attachment/AppFilePreView/Get"
        val headerMap = mutableMapOf<String, String>()
        // The database token travels as a request header, not as a query parameter.
        headerMap["dbToken"] = dbToken
        return client.get(url, requestMap, headers = headerMap)
    }

    /**
     * 上传文件
     *
     * @param productAddress 服务基础地址
     * @param fileName 文件名称
     * @param fileKey 文件参数名称
     * @param contentType 文件类型
     * @param inputFlow 文件内容
     * @param extraParams 附加参数（action 参数会被移除）
     * @param listener 上传进度回调
     * @return StatusOr<ScanUploadFileResp> 返回响应结果的状态
     */
    suspend fun attachmentUpload(
        productAddress: String,
        fileName: String,
        fileKey: String,
        contentType: String,
        inputFlow: Flow<ByteArray>,
        extraParams: Map<String, String>,
        listener: (suspend (Long, Long) -> Unit)? = null
    ): StatusOr<ScanUploadFileResp> {
        // The flow is collected in full before anything is sent, so the whole file sits in memory
        // and the size check below runs only after collection ends.
        val packet = buildPacket {
            inputFlow.collect { writeFully(it, 0, it.size) }
        }
        // hasBytes(n) asks whether at least n bytes remain, so exactly 31,457,280 bytes (30 MiB)
        // passes and 31,457,281 is rejected with PAYLOAD_TOO_LARGE before any request is made.
        if (packet.hasBytes(30 * 1024 * 1024 + 1)) {
            return StatusOr.Error("上传文件过大", Failure.PAYLOAD_TOO_LARGE)
        }
        // Builds a new map without the action key, leaving the caller's map unchanged; for example
        // {action=x, id=7} becomes {id=7}.
        val requestMap = mutableMapOf<String, String>().apply {
            extraParams.forEach { (key, value) ->
                if (key != "action") { //移除action参数
                    put(key, value)
                }
            }
        }
        NGLog.debug("AttachmentApi", "requestMap = $requestMap")
        // The listener is passed to Client.upload unchanged for progress reporting. Any
        // non-success result becomes UNKNOWN, with the result's text as the message, so the
        // failure kind from Client.upload is lost.
        return when (val result = client.upload(
            "$productAddress/rest/JFileSrv/reactAttach/uploadWholeFile",
            fileName,
            fileKey,
            contentType,
            packet,
            requestMap,
            listener
        )) {
            is StatusOr.Success -> {
                // The success value is the raw reply text; if it does not match
                // ScanUploadFileResp, decodeFromString throws rather than returning an Error.
                StatusOr.Success(defaultJson.decodeFromString(result.value))
            }

            else -> StatusOr.Error("$result", failure = Failure.UNKNOWN)
        }
    }

    /**
     * 更新附件服务的连接状态
     */
    suspend fun attachmentUpdateConnected(
        productAddress: String,
        asrSessionGuid: String,
        state: String,
    ): StatusOr<String> {
        // Both values go out as query parameters of a GET, and the reply body comes back as a
        // plain string.
        val requestMap = mutableMapOf<String, String>()
        requestMap["asrSessionGuid"] = asrSessionGuid
        requestMap["state"] = state

        val url = "$productAddress/rest/JFileSrv/reactAttach/updateConnected"
        return client.get(url, requestMap)
    }


}
