/*
 * Requests preview data for an attachment from the attachment API, using the server address and
 * account code held by the company DAO, and makes the returned url and oriUrl absolute when they
 * are relative. API errors are returned to the caller unchanged.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.AttachmentApi
import com.talvoria.app.shared.api.response.AttachmentPreFileResponse
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AttachmentService : KoinComponent {

    private val companyDao by inject<CompanyDao>()
    private val attachmentApi by inject<AttachmentApi>()
    suspend fun attachmentFilePreview(
        fileId: String?,
        fileName: String?
    ): StatusOr<AttachmentPreFileResponse> {
        // With no stored server address no request is sent, and the caller gets a NOT_FOUND error
        // instead.
        val productAddress = companyDao.productAddress ?: return StatusOr.Error(
            "服务器地址不存在",
            Failure.NOT_FOUND
        )
        val ucode = companyDao.netcallAccount?.ucode ?: ""
        val result = attachmentApi.attachmentFilePreview(
            productAddress,
            fileId.orEmpty(),
            fileName.orEmpty(),
            ucode
        )
        if (result is StatusOr.Success) {
            val file = result.value as AttachmentPreFileResponse
            // Relative paths are resolved against the product address
            if (!file.url.startsWith("http")) {
                file.url = companyDao.productAddress + "/rest/" + file.url
            }
            // Checked separately from url, so either field can be rewritten alone; for example
            // "files/a.pdf" becomes the address followed by "/rest/files/a.pdf".
            if (!file.oriUrl.startsWith("http")) {
                file.oriUrl = companyDao.productAddress + "/rest/" + file.oriUrl
            }
        }
        return result
    }

}
