/*
 * Buffers an upload's byte chunks into one packet, rejects it with a payload-too-large error once
 * it passes the size cap, and otherwise sends the packet through the HTTP client's upload;
 * downloads go straight to the client.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.http.Client
import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.writeFully
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/**
 * 30 MiB, i.e. 31,457,280 bytes.
 */
const val MAX_UPLOAD_FILE_SIZE_IN_BYTES = 30 * 1024 * 1024

class FileApi(private val httpClient: Client){
    suspend fun uploadFile(
        url: String,
        fileName: String,
        fileKey: String,
        contentType: String,
        inputFlow: Flow<ByteArray>,
        extraParams: Map<String, String>,
        listener: (suspend (Long, Long) -> Unit)? = null,
        uploadHeaders: Map<String, String> = emptyMap(),
    ): StatusOr<String> {
        val bodyForCheck = BytePacketBuilder() // Builds a ByteReadPacket
        val targetByteArray = try {
            var accumulateSize = 0
            // The predicate stops collection at the first chunk that pushes the total past the
            // cap, so an oversized source is not read to its end.
            inputFlow.firstOrNull { byteArray ->
                accumulateSize += byteArray.size
                bodyForCheck.writeFully(byteArray)
                accumulateSize > MAX_UPLOAD_FILE_SIZE_IN_BYTES
            }

            bodyForCheck.build()
        } catch (e: Throwable) {
            // The partly filled builder is released before rethrowing.
            bodyForCheck.release()
            throw e
        }
        // True only if more than the cap was buffered; for example, chunks of 20 MiB and 15 MiB
        // total 35 MiB and are rejected.
        return if (targetByteArray.hasBytes(MAX_UPLOAD_FILE_SIZE_IN_BYTES + 1)) {
             StatusOr.Error("上传文件过大", Failure.PAYLOAD_TOO_LARGE)
        } else {
            httpClient.upload(
                url = url,
                fileName = fileName,
                fileKey = fileKey,
                contentType = contentType,
                body = targetByteArray,
                extraParams = extraParams,
                listener = listener,
                uploadHeaders = uploadHeaders
            )
        }
    }

    suspend fun download(
        url: String,
        block: (suspend (Long, Long) -> Unit)? = null
    ): StatusOr<Flow<ByteArray>> {
        return httpClient.download(url, block)
    }
}
