/*
 * Fetches the project units for a user with a GET request to a caller-given base address, sending
 * userCode and account as query parameters. The HTTP result becomes a StatusOr. A 200 reply is
 * decoded as SUPResponse<List<ProjectUnitItem>>, with its response headers copied into the Success
 * value. Other statuses become a StatusOr.Error with a matching Failure. Any exception thrown
 * while sending, reading or decoding is passed to the client's dealHttpException.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ProjectUnitItem
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentType
import kotlinx.serialization.decodeFromString

class GetProjectUnitApi(private val httpClient: Client){
    /**
     * 查询地址:/SUP/Login/GetProjectUnit
     * 返回类型 SUPResponse<List<ProjectUnitItem>>
     */
    suspend fun getProjectUnit(productAddress: String,
                               userCode: String,
                               account:String,
    ): StatusOr<SUPResponse<List<ProjectUnitItem>>>{
        // The base address is joined to the path as given, with no slash handling, so the caller
        // controls the scheme, host and any prefix.
        val url = "${productAddress}/SUP/Login/GetProjectUnit"
        return try {
            // The request runs on the client returned by getHttpClient(false), adjusted through an
            // empty config block.
            getHttpClient().getHttpClient(false).config { }.get {
                this.url(url)
                method = HttpMethod.Get
                // Each pair becomes one query parameter, so userCode "u1" and account "a1" give
                // ?userCode=u1&account=a1.
                mapOf("userCode" to userCode, "account" to account).forEach { (key, value) ->
                    parameter(key, value)
                }
            }.let { response: HttpResponse ->
                if (NGLog.isDebug()) {
                    // The raw body is read and logged with the request URL only when debug logging
                    // is on.
                    val text =  response.body<String>()
                    NGLog.debug("Client", "${response.request.url} response=$text")
                }
                // The header map is filled only on a 200 reply, so error results carry no headers.
                val header: MutableMap<String, List<String>> = mutableMapOf()
                when (response.status) {
                    HttpStatusCode.OK -> {
                        response.headers.forEach { key, values -> header[key] = values }
                        // Ktor's ContentType equality also compares parameters, so
                        // "application/json; charset=utf-8" falls to the text-decoding branch
                        // rather than the direct JSON branch.
                        when(response.contentType()){
                            ContentType.Application.Json->{
                                StatusOr.Success(response.body<SUPResponse<List<ProjectUnitItem>>>(),headers = header)
                            }
                            else ->{
                                val text = response.body<String>()
                                try {
                                    // A decode failure is caught here and reported as BAD_REQUEST
                                    // after the stack trace is printed.
                                    StatusOr.Success(value = defaultJson.decodeFromString<SUPResponse<List<ProjectUnitItem>>>(text),
                                        headers = header)
                                }catch (d:Exception){
                                    d.printStackTrace()
                                    StatusOr.Error(message = "解析出错！", failure = Failure.BAD_REQUEST)
                                }
                            }
                        }
                    }
                    // Each listed non-200 status maps to a fixed message and Failure. An unlisted
                    // status such as 500 gives CLIENT_ERROR with the code in the message.
                    HttpStatusCode.BadRequest -> StatusOr.Error(message = "请求异常！", failure = Failure.BAD_REQUEST)
                    HttpStatusCode.Unauthorized -> {
                        // Only a 401 reply logs the device code, URL, status and body before
                        // returning UNAUTHORIZED.
                        getHttpClient().logger.info("deviceId=${getHttpClient().deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                        StatusOr.Error(message = "用户身份未认证！", failure = Failure.UNAUTHORIZED)
                    }
                    HttpStatusCode.Forbidden -> StatusOr.Error(message = "请求拒绝！", failure = Failure.FORBIDDEN)
                    HttpStatusCode.NotFound -> StatusOr.Error(message = "请求资源未被找到！", failure = Failure.NOT_FOUND)
                    HttpStatusCode.RequestTimeout -> StatusOr.Error(message = "请求超时！", failure = Failure.TIME_OUT)
                    HttpStatusCode.PayloadTooLarge -> StatusOr.Error(message = "请求的实体过大,拒绝请求！", failure = Failure.PAYLOAD_TOO_LARGE)
                    HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(message = "客户端请求的范围无效！", failure = Failure.RANG_NOT_SATISFIABLE)
                    else -> {StatusOr.Error(message = "客户端异常:${response.status.value}", failure = Failure.CLIENT_ERROR)}
                }
            }
        }catch (e:Exception){
            return httpClient.dealHttpException(e, url)
        }
    }

    /**
     * Returns the constructor's client, which this class also uses for its logger and
     * deviceInfoDao.
     */
    fun getHttpClient(): Client {
        return httpClient;
    }

}
