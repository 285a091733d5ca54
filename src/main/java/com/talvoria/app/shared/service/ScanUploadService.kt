/*
 * Uploads scanned attachments and reports connection state to a server whose address is read from
 * the company store. Each method first looks up that address and returns a NOT_FOUND error without
 * calling the API when it is missing. The upload turns an AttachmentRequest carrying the check
 * action into string form fields, adds the file name and optional upload type, and then streams
 * the byte flow through the attachment API with the progress listener. The API result is logged
 * and returned unchanged.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.AttachmentApi
import com.talvoria.app.shared.api.requset.AttachmentRequest
import com.talvoria.app.shared.api.response.ScanUploadFileResp
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ScanUploadService : KoinComponent {

    private val attachmentApi: AttachmentApi by inject()
    private val companyDao: CompanyDao by inject()

    /**
     * Returns the API result as is; the state string is passed on unchecked.
     */
    suspend fun uploadConnectUpdateState(asrSessionGuid: String, state: String): StatusOr<String> {
        val address = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)

        return attachmentApi.attachmentUpdateConnected(address, asrSessionGuid, state)
    }

    suspend fun uploadAttachment(
        asrSessionGuid: String,
        uCode: String,
        logId: String,
        fileName: String,
        contentType: String,
        inputFlow: Flow<ByteArray>,
        listener: (suspend (Long, Long) -> Unit)? = null,
        uploadType: String? = null,
    ): StatusOr<ScanUploadFileResp> {
        val address = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)

        // Turn the check request into plain string form fields for the multipart upload
        val parameters = defaultJson.encodeToJsonElement(
            AttachmentRequest(CHECK_ACTION, asrSessionGuid, uCode, logId)
        ).jsonObject.toMutableMap().mapValues {
            // Every encoded field is read back as a String, so a request field that encodes to an
            // object or array makes this throw.
            defaultJson.decodeFromJsonElement<String>(it.value)
        }.toMutableMap().apply {
            // These keys are set after the request fields, so they replace any request field with
            // the same name.
            this["fileName"] = fileName
            uploadType?.let {
                this["uploadType"] = it
            }
        }

        val uploadResp = attachmentApi.attachmentUpload(
            address,
            fileName,
            fileKey = "file",
            contentType, inputFlow,
            parameters,
            listener
        )

        NGLog.debug("ScanUploadService", "uploadResp=$uploadResp")
        return uploadResp
    }
}
