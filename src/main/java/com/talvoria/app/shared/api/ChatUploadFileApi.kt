/*
 * Reads a byte flow into one in-memory packet and rejects it if it exceeds 30 MiB. Otherwise it
 * posts the packet to productAddress + "/JFileSrv/api/saveData" through Client.upload and decodes
 * the text reply as UploadFileResp.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.UploadFileResp
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.utils.io.core.buildPacket
import io.ktor.utils.io.core.writeFully
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.decodeFromString

class ChatUploadFileApi(
    private val client: Client,
) {

    suspend fun uploadFile(productAddress: String,
                      fileName: String,
                      fileKey: String,
                      contentType: String?,
                      inputFlow: Flow<ByteArray>,
                      extraParams: Map<String, String>,
                      listener: (suspend (uploaded: Long, size: Long) -> Unit)? = null
                      ): StatusOr<UploadFileResp> {
        // 30 * 1024 * 1024 = 31,457,280 bytes.
        val maxSize = 30*1024*1024  //30MB
        var size = 0

        val packet = buildPacket {
            inputFlow.collect {
                size += it.size
                writeFully(it)
                if (size >= maxSize) {
                    return@collect
                }
            }
        }

        // hasBytes(maxSize + 1) is true only when the packet holds at least 31,457,281 bytes, so a
        // file of exactly 30 MiB is still uploaded.
        if (packet.hasBytes(maxSize + 1)) {
            //超过 30MB 的文件直接拒绝
            return StatusOr.Error("上传文件过大", Failure.PAYLOAD_TOO_LARGE)
        }
        val result = buildString {
            append(productAddress)
            append("/JFileSrv/api/saveData")
        }.let {
            // The optional listener is passed straight to Client.upload to report uploaded and
            // total bytes.
            client.upload(it, fileName, fileKey, contentType, packet, extraParams, listener)
        }
        // Any non-success result becomes UNKNOWN, with the result's toString as the message, so
        // the original failure kind is lost. A reply that fails to decode throws to the caller.
        return if(result is StatusOr.Success){
            val resp = result.value.let {
                defaultJson.decodeFromString<UploadFileResp>(it)
            }
            StatusOr.Success(resp)
        } else{
            StatusOr.Error(result.toString(), Failure.UNKNOWN)
        }
    }
}
