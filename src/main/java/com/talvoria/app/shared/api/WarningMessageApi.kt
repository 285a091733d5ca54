/*
 * Wraps two alert-message endpoints on a product host: the list call fetches with the shared
 * Client and decodes the JSON body into a typed response, while the read-flag update posts and
 * returns the raw body.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.GetMyAlertMsgListRequest
import com.talvoria.app.shared.api.requset.UpdateAlertMsgReadFlgRequest
import com.talvoria.app.shared.api.response.GetMyAlertMsgListResponse
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client

class WarningMessageApi(private val client: Client) {
    suspend fun getMyAlertMsgList(
        productAddress: String,
        request: GetMyAlertMsgListRequest
    ): StatusOr<GetMyAlertMsgListResponse> {
        // The path is appended directly, so a productAddress ending in a slash yields a double
        // slash.
        val url: String =
            productAddress + "/rest/api/ScheduleJob/ScheduleJobApi/GetMyAlertMsgList"
        val result: StatusOr<String> = client.get(url, request)
        return when (result) {
            is StatusOr.Success -> try {
                StatusOr.Success(
                    defaultJson.decodeFromString(GetMyAlertMsgListResponse.serializer(), result.value)
                )
            } catch (e: Exception) {
                // Any decoding exception becomes this fixed message with Failure.UNKNOWN, and its
                // cause is dropped.
                StatusOr.Error("数据异常", Failure.UNKNOWN)
            }

            is StatusOr.Error -> result
        }
    }

    suspend fun updateAlertMsgReadFlg(
        productAddress: String,
        request: UpdateAlertMsgReadFlgRequest
    ): StatusOr<String> {
        val url: String =
            productAddress + "/rest/api/ScheduleJob/ScheduleJobApi/UpdateAlertMsgReadFlg"
        // Undecoded; callers receive the response body string or the client's error.
        return client.post(url, request)
    }
}
