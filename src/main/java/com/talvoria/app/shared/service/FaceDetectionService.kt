/*
 * Wraps the face sign-in calls, and each one first reads the product server address from
 * CompanyDao. When no address is stored, it returns Failure.NOT_FOUND and makes no network call.
 * The sign-in list goes through FaceDetectionApi. A sign-in picture is streamed through FileApi's
 * generic upload, and the raw string reply is decoded into SignInPicResponse.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.FaceDetectionApi
import com.talvoria.app.shared.api.FileApi
import com.talvoria.app.shared.api.requset.SignInListRequest
import com.talvoria.app.shared.api.response.SignInListResponse
import com.talvoria.app.shared.api.response.SignInPicResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.defaultJson
import io.ktor.http.ContentType
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FaceDetectionService : KoinComponent {


    private val companyDao: CompanyDao  by  inject()

    private val faceDetectApi: FaceDetectionApi by inject()

    private val fileApi: FileApi  by inject()


    suspend fun getSignInList(listRequest: SignInListRequest): StatusOr<SignInListResponse> {
        val address = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        return faceDetectApi.getSignList(address, listRequest)

    }

    suspend fun submitSignInPic(
        fileName: String,
        fileKey: String,
        inputFlow: Flow<ByteArray>,
        extraParams: Map<String, String>,
        listener: (suspend (Long, Long) -> Unit)
    ): StatusOr<SignInPicResponse> {
        val address = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        // Ktor's contentType property holds only the primary type, so this upload is labelled
        // "image" rather than a full image/jpeg type.
        val picContentType = ContentType.Image.JPEG.contentType
        val url = "$address/rest/api/PMS/YgApi/SearchAndSaveFace"
        return fileApi.uploadFile(
            url,
            fileName,
            fileKey,
            picContentType,
            inputFlow,
            extraParams,
            listener
        ).map {
            // Turns the uploaded response text into SignInPicResponse; a body that does not match
            // that shape makes decodeFromString throw instead of giving an error status.
            defaultJson.decodeFromString<SignInPicResponse>(it)
        }
    }

}
