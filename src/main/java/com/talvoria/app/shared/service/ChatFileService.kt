/*
 * Uploads one file to the company's product address as a series of parts, with one flow per part.
 * The form data combines fixed upload settings, account and user details from the injected DAOs,
 * and every field of the request. Each part is then sent in order with its index, and the first
 * failing part stops the loop.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ChatUploadFileApi
import com.talvoria.app.shared.api.requset.ChatFileRequest
import com.talvoria.app.shared.api.response.UploadFileResp
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatFileService: KoinComponent {
    private val chatUploadFileApi: ChatUploadFileApi by inject()
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val staffInfoDao: StaffInfoService by inject()

    suspend fun uploadFile(
        fileFlows: Array<Flow<ByteArray>>,
        contentType: String,
        chatFileRequest: ChatFileRequest,
        part: Int = 0,
        listener: suspend (Long, Long) -> Unit,
    ): StatusOr<UploadFileResp> {
        // With no product address, no request is sent and the call fails with NOT_FOUND.
        val productAddress = companyDao.productAddress ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        // "Parts" holds the total count, so 3 flows give "3", while "Part" is set for each request
        // below.
        val formDataMap: MutableMap<String, String> = mutableMapOf(
            "approved" to "0",
            "asrAttachTable" to "",
            "asrCode" to "",
            "asrSessionGuid" to "",
            "asrTable" to "chat_table",
            "checkIn" to "0",
            "concatFile" to "",
            "showPath" to "1",
            "containerId" to "",
            "isAppUpload" to "0",
            "param" to "",
            "Parts" to fileFlows.size.toString(),
            "dbToken" to (companyDao.netcallAccount?.ucode?: ""),
            "asrFill" to (userInfoDao.userName ?: ""),
            "asrFillName" to (userInfoDao.staffInfo?.cName ?: "")
        )
        // Copy every field of the request into the form data as a string
        defaultJson.encodeToJsonElement(chatFileRequest).jsonObject.keys.forEach {
            defaultJson.encodeToJsonElement(chatFileRequest).jsonObject[it]?.let { item ->
                formDataMap[it] = defaultJson.decodeFromJsonElement(item)
            }
        }
        // nowIndex keeps the last part attempted, so the result can tell whether the final part
        // was reached.
        var response: StatusOr<UploadFileResp>? = null
        var nowIndex = part
        // Starting at part lets a caller resume: with 3 flows and part = 1, only parts 1 and 2 are
        // sent.
        for (i in part..<fileFlows.size) {
            nowIndex = i
            formDataMap["Part"] = "$i"
            response = chatUploadFileApi.uploadFile(
                productAddress,
                chatFileRequest.fileName,
                "file",
                contentType,
                fileFlows[i],
                formDataMap,
                listener
            )
            if(response is StatusOr.Success){
                NGLog.debug("chatUploadFileApi", response.value.toString())
            }else if(response is StatusOr.Error){
                // After an error, no later parts are sent.
                break
            }
        }
        // Only a run that reaches the last index returns that call's response, whether success or
        // error. Stopping earlier, or sending nothing (an empty array or part past the end), gives
        // BAD_REQUEST with the starting part as its message. For example, 3 flows from part 0
        // failing at part 1 leave nowIndex at 1, so the result is Error("0").
        return if (nowIndex != (fileFlows.size - 1) || response == null) StatusOr.Error(part.toString(), Failure.BAD_REQUEST) else response
    }
}
