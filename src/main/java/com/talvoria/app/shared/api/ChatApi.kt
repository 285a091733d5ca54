/*
 * Calls the group chat HTTP endpoints under productAddress + "/netcall/plugins/chinagroup/..." and
 * turns each reply into a StatusOr. Most methods get a Ktor client from
 * client.getHttpClient(true), send the request, log the reply text when NGLog.isDebug() is on,
 * then switch on the status. A 200 becomes Success with the body and a copy of the response
 * headers, seven 4xx codes map to fixed Failure values, and any other code becomes CLIENT_ERROR. A
 * 401 also logs the device code and runs a callback on Dispatchers.Main first. Exceptions go to
 * client.dealHttpException with the URL, and a few methods hand the whole call to client.post or
 * client.get.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.handleHttpResponse3
import com.talvoria.app.shared.http.handleHttpResponseLog
import com.talvoria.app.shared.http.handleHttpResponseHeaders
import com.talvoria.app.shared.http.responseHeaderCollector
import com.talvoria.app.shared.http.httpClientConfig
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ChatGroupAllSendReadRequest
import com.talvoria.app.shared.api.requset.ChatGroupMoveOutUserRequest
import com.talvoria.app.shared.api.requset.CreateGroupReq
import com.talvoria.app.shared.api.requset.InviteGroupMemberReq
import com.talvoria.app.shared.api.requset.ModifyGroupNameReq
import com.talvoria.app.shared.api.requset.ModifyGroupSubjectReq
import com.talvoria.app.shared.api.requset.ShareFileBeanRequest
import com.talvoria.app.shared.api.requset.WithdrawMessageReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.api.response.ChatGroupInfoResp
import com.talvoria.app.shared.api.response.ChatGroupUpdateResp
import com.talvoria.app.shared.api.response.ChatRecordResponse
import com.talvoria.app.shared.api.response.QueryGroupShareFileListResp
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import com.talvoria.app.shared.http.DynamicLookupSerializer
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.get
import io.ktor.client.request.parameter
import io.ktor.client.request.post
import io.ktor.client.request.prepareGet
import io.ktor.client.request.prepareRequest
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.Parameters
import io.ktor.http.contentType
import io.ktor.util.toMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

/**
 * Keeps only the injected Client, which supplies the HTTP client, the logger, the device info and
 * the shared exception and 401 hooks. Nothing is stored between calls, so each method builds its
 * URL, its headers map and its result from scratch.
 */
class ChatApi(private val client: Client) {
    /** 创建群 */
    suspend fun createGroupChat(productAddress: String, createGroupReq: CreateGroupReq?): StatusOr<ChatCommonResp> {
        // The URL is plain string concatenation, so productAddress must carry scheme and host
        // without a trailing slash; a value ending in "/" would produce "//netcall/..." in the
        // path.
        val url = "$productAddress/netcall/plugins/chinagroup/create"
        // Declared outside the try so that a failure while sending and a failure while reading the
        // reply are caught in separate blocks, both ending in dealHttpException with the same URL.
        val response: HttpResponse
        try {
            val httpClient = client.getHttpClient(true)

            // 拼接请求
            val setUpRequest = fun HttpRequestBuilder.() {
                //设置URL
                url(url)
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
                //设置请求参数
                createGroupReq?.let {
                    // Only a non-null createGroupReq is attached; with null the request is still a
                    // POST carrying a JSON content type but no body at all.
                    setBody(it)
                    // The request is encoded a second time with defaultJson purely to build the
                    // log line, and only when debug logging is on, so normal runs skip that extra
                    // encoding.
                    if (NGLog.isDebug())
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(it)}")
                }

            }

            // Any exception from connecting, timing out or serializing the body surfaces here and
            // returns through the catch below before any status is looked at.
            response = httpClient.post(setUpRequest)
        } catch (ex: Exception) {
            return client.dealHttpException(ex, url)
        }

        // Reading the reply text for the debug log can throw on its own, so it has its own try;
        // when debug is off the body is not read at this point.
        try {
            if (NGLog.isDebug())
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
        // Only an exact 200 yields Success. Each listed 4xx code maps to its own Failure, and
        // everything else, including 201, 204 and every 5xx, falls to CLIENT_ERROR with the
        // numeric code, so a 502 returns the message "客户端异常:502".
        val typeMap = response.status
        // Filled only in the 200 branch, one entry per header name holding all its values, and
        // passed to Success so callers can read reply headers; error results carry no headers.
        var headerMap: MutableMap<String, List<String>> = LinkedHashMap()
        return try {
            when (typeMap) {
                HttpStatusCode.OK -> {
                    response.headers.forEach { str, list ->
                        headerMap[str] = list
                    }
                    // Ktor's ContentType equality also compares parameters, so "application/json;
                    // charset=UTF-8" or a missing Content-Type header takes this text path; both
                    // paths decode into ChatCommonResp.
                    if (response.contentType() != ContentType.Application.Json) {
                        //非JSON响应，先读取字符串再解析
                        val bodyStr = response.body<String>()
                        // parseBody turns a decode failure into a BAD_REQUEST Error instead of
                        // letting it throw.
                        parseBody(bodyStr, headerMap)
                    } else {
                        // On this JSON path a decode failure throws and reaches the outer catch,
                        // so it is reported through dealHttpException rather than as "解析出错！".
                        val resp: ChatCommonResp = response.body()
                        StatusOr.Success(resp, headerMap)
                    }
                }

                HttpStatusCode.BadRequest -> StatusOr.Error(
                    "请求异常！", Failure.BAD_REQUEST
                )

                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // withContext suspends until onUnauthorized finishes on the main dispatcher,
                    // so the callback has already run when the caller receives the UNAUTHORIZED
                    // error.
                    withContext(Dispatchers.Main) { client.onUnauthorized() }
                    StatusOr.Error(
                        "用户身份未认证！", Failure.UNAUTHORIZED
                    )
                }

                HttpStatusCode.Forbidden -> StatusOr.Error(
                    "请求拒绝！", Failure.FORBIDDEN
                )

                HttpStatusCode.NotFound -> StatusOr.Error(
                    "请求资源未被找到！", Failure.NOT_FOUND
                )

                // A 408 is a status the server sent back; a timeout raised inside the client
                // arrives as an exception and is handled by the catch blocks instead.
                HttpStatusCode.RequestTimeout -> StatusOr.Error(
                    "请求超时！", Failure.TIME_OUT
                )

                HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                    "请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                    "客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE
                )

                else -> StatusOr.Error(
                    "客户端异常:${response.status.value}", Failure.CLIENT_ERROR
                )
            }
        } catch (ex: Exception) {
            // Also catches failures from reading the 200 or 401 body and from the unauthorized
            // callback.
            client.dealHttpException(ex, url)
        }
    }

    /**
     * Decodes a 200 body whose content type is not exactly application/json, for createGroupChat,
     * its only caller here. Any exception from decodeFromString, such as malformed text, prints
     * its stack trace and becomes Error("解析出错！", BAD_REQUEST); the headers are attached only on
     * success.
     */
    private fun parseBody(
        bodyStr: String, headerMap: MutableMap<String, List<String>>,
    ): StatusOr<ChatCommonResp> {
        return try {
            val resp = defaultJson.decodeFromString(
                ChatCommonResp.serializer(),
                bodyStr
            )
            StatusOr.Success(resp, headerMap)
        } catch (e: Exception) {
            e.printStackTrace()
            StatusOr.Error(
                "解析出错！",
                Failure.BAD_REQUEST
            )
        }
    }

    /**
     * 修改群名字
     */
    suspend fun modifyGroupName(productAddress: String, req: ModifyGroupNameReq?):StatusOr<ChatCommonResp>{
        // Same status mapping as createGroupChat, but one try wraps sending, logging and decoding,
        // so every exception after the client is obtained becomes a dealHttpException result,
        // including a decode failure on the JSON path.
        val url = "$productAddress/netcall/plugins/chinagroup/setname"
        // Obtained before the try, so an exception thrown by getHttpClient reaches the caller
        // instead of becoming a StatusOr.
        val httpClient = client.getHttpClient(true)
        try {
            val response = httpClient.post(url) {
                method = HttpMethod.Post
                contentType(ContentType.Application.Json)
                // A null req sends a JSON POST with no body.
                if (req != null) {
                    setBody(req)
                    if (NGLog.isDebug()) {
                        // The serializer for ModifyGroupNameReq is looked up explicitly and used
                        // only to build the debug text.
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<ModifyGroupNameReq>(), req)}")
                    }
                }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when{
                response.status == HttpStatusCode.OK->{
                    kotlin.run {
                        val map = LinkedHashMap<String,List<String>>()
                        response.headers.forEach { k, v ->
                            kotlin.run {
                                map[k] = v
                            }
                        }
                        // Text path: a charset parameter or an absent Content-Type lands here, and
                        // a decode failure returns BAD_REQUEST from inside this block.
                        if (response.contentType() != ContentType.Application.Json){
                            val responseResult = response.body<String>()
                            try {
                                val resp = defaultJson.decodeFromString<ChatCommonResp>(responseResult)
                                return StatusOr.Success(resp,map)
                            }catch (e:Exception){
                                e.printStackTrace()
                                return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }else{
                            // JSON path: a decode error propagates to the catch at the end and
                            // becomes a dealHttpException result.
                            val resp = response.body<ChatCommonResp>()
                            return StatusOr.Success(resp,map)
                        }
                    }
                }

                response.status == HttpStatusCode.BadRequest->{
                    return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                response.status == HttpStatusCode.Unauthorized->{
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // follow-up handling of the unauthorized state runs on the main dispatcher
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                response.status == HttpStatusCode.Forbidden->{
                    //服务器理解请求客户端的请求，但是拒绝执行此请求
                    return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }

                response.status == HttpStatusCode.NotFound->{
                    //请求资源未被找到，但没有声明这个没有被找到是暂时的还是永久的。
                    return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }

                response.status == HttpStatusCode.RequestTimeout->{
                    return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }

                response.status == HttpStatusCode.PayloadTooLarge->{
                    //请求的实体过大，超过服务器愿意或能够处理的范围。
                    return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                response.status == HttpStatusCode.RequestedRangeNotSatisfiable->{
                    //客户端请求的范围无效
                    return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else->{
                    return StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        }catch (e:Exception){
            return client.dealHttpException(e,url)
        }
    }

    /**
     * 修改群主题
     */
    suspend fun modifyGroupSubject(
        productAddress: String,
        req: ModifyGroupSubjectReq
    ): StatusOr<ChatCommonResp> {
        // 生成链接
        val url = "${productAddress}/netcall/plugins/chinagroup/setsubject"
        // Sending, status handling, logging and exceptions are all done by client.post with req as
        // the body; none of the when mapping in this class applies to this call.
        return client.post(url, body = req)
    }

    /**
     * 获取群聊信息
     * @param productAddress 请求的基础地址
     * @param req 请求参数
     */
    suspend fun queryGroupInfo(
        productAddress: String,
        req: Map<String, Any>,
    ): StatusOr<ChatGroupInfoResp> {
        // A GET endpoint; the request data travels as query parameters, not as a body.
        val url = productAddress + "/netcall/plugins/chinagroup/getinfo"
        // config { } builds a new HttpClient from the one returned by getHttpClient with no
        // settings added.
        val httpClient = client.getHttpClient(true).config { }
        try {
            val response = httpClient.get(url) {
                method = HttpMethod.Get
                // Each entry is appended using the value's toString(), so mapOf("a" to 5, "b" to
                // true) produces the query "?a=5&b=true".
                req.forEach { (key, value) -> parameter(key, value) }
            }
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, list -> headers[key] = list }
                    // The test is written the other way round from createGroupChat with the same
                    // outcome: only an exact application/json type decodes through
                    // body<ChatGroupInfoResp>(), whose failures go to the outer catch.
                    if (response.contentType() == ContentType.Application.Json) {
                        return StatusOr.Success(response.body<ChatGroupInfoResp>(), headers)
                    } else {
                        // Text path: the string is decoded with defaultJson, and a failure returns
                        // BAD_REQUEST from the catch just below instead of reaching
                        // dealHttpException.
                        val json = response.body<String>()
                        try {
                            return StatusOr.Success(
                                if (ChatGroupInfoResp::class == String::class) {
                                    json as ChatGroupInfoResp
                                } else {
                                    defaultJson.decodeFromString<ChatGroupInfoResp>(json)
                                },
                                headers
                            )
                        } catch (e: Exception) {
                            // Json异常
                            e.printStackTrace()
                            return StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }

                // Branch order does not matter here because each branch compares the status for
                // equality; 401 is handled as in the other methods.
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.BadRequest -> return StatusOr.Error(
                    "请求异常！",
                    Failure.BAD_REQUEST
                )

                HttpStatusCode.Forbidden -> return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> return StatusOr.Error(
                    "请求资源未被找到！",
                    Failure.NOT_FOUND
                )

                HttpStatusCode.RequestTimeout -> return StatusOr.Error(
                    "请求超时！",
                    Failure.TIME_OUT
                )

                HttpStatusCode.PayloadTooLarge -> return StatusOr.Error(
                    "请求的实体过大,拒绝请求！",
                    Failure.PAYLOAD_TOO_LARGE
                )

                HttpStatusCode.RequestedRangeNotSatisfiable -> return StatusOr.Error(
                    "客户端请求的范围无效！",
                    Failure.RANG_NOT_SATISFIABLE
                )

                else -> return StatusOr.Error(
                    "客户端异常:${response.status.value}",
                    Failure.CLIENT_ERROR
                )
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }

    /**
     * 获取群正确名称列表
     * @param productAddress 服务地址
     * @param req 请求参数
     */
    suspend fun queryGroupNameList(
        productAddress: String,
        req: Map<String, Any>
    ): StatusOr<ChatGroupUpdateResp> {
        // Same shape as queryGroupInfo, except the URL is set inside the builder and each branch
        // yields the value of the try expression instead of returning.
        val url = productAddress + "/netcall/plugins/chinagroup/getupdateinfo"
        val httpClient = client.getHttpClient(true).config { }
        return try {
            val response = httpClient.get {
                url(url)
                req.forEach { (k, v) -> parameter(k, v) }
            }
            if (NGLog.isDebug()) {
                // response.call.request.url is the same URL that response.request.url gives in the
                // other methods.
                NGLog.debug("Client", "${response.call.request.url} response=${response.body<String>()}")
            }

            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    response.headers.forEach { key, values -> headers[key] = values }// 响应头处理
                    // Non-JSON or parameterized content types are read as text; a decode failure
                    // becomes the BAD_REQUEST value of this branch.
                    if (response.contentType() != ContentType.Application.Json) {
                        val text = response.body<String>()
                        try {
                            StatusOr.Success(
                                defaultJson.decodeFromString<ChatGroupUpdateResp>(text),
                                headers
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！",Failure.BAD_REQUEST)
                        }
                    } else StatusOr.Success(response.body<ChatGroupUpdateResp>(), headers)
                }

                HttpStatusCode.BadRequest -> { // 400
                    StatusOr.Error("请求异常！",Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> { // 401 用户身份未认证
                    client.logger.info(
                        "deviceId=${client.deviceInfoDao.deviceCode} url=${response.call.request.url} status=${response.status} response=${response.body<String>()}"
                    )
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    StatusOr.Error(
                        "用户身份未认证！",Failure.UNAUTHORIZED
                    )
                }

                HttpStatusCode.Forbidden -> { // 403
                    StatusOr.Error("请求拒绝！",Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> { // 404
                    StatusOr.Error("请求资源未被找到！",Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> { // 408
                    StatusOr.Error("请求超时！",Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> { // 413
                    StatusOr.Error("请求的实体过大,拒绝请求！",Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> { // 416
                    StatusOr.Error("客户端请求的范围无效！",Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}",Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }

    /**
     * 调用 leavechinagroup 接口，返回响应文本
     */
    suspend fun userExit(
        productAddress: String,
        req: Map<String, Any>,
    ): StatusOr<String> {
        // Unlike the typed calls, the result here is the reply text itself, and the 401 callback
        // is deferred until after the status switch.
        val clientUrl = productAddress + "/netcall/plugins/chinagroup/leavechinagroup?"
        val httpClient = client.getHttpClient(true).config(httpClientConfig(null))
        // Set inside the let block on 401 so that the unauthorized callback runs after the result
        // value is built but before it is returned.
        var isUnauthorized = false
        try {
            // prepareGet only builds an HttpStatement; nothing is sent until execute() below.
            val statement = httpClient.prepareGet {
                url(clientUrl)
                for (item in req) {
                    parameter(item.key, item.value)
                }
            }
            // The when inside let is the value assigned to response; return@let in the 200 branch
            // only supplies that value and does not leave the method.
            val response = statement.execute().let {
                if (NGLog.isDebug()) {
                    val body = it.body<String>()
                    NGLog.debug("Client", "${it.request.url} response=$body")
                }
                when (it.status) {
                    HttpStatusCode.OK -> {
                        val header = mutableMapOf<String, List<String>>()
                        it.headers.forEach(responseHeaderCollector(header))
                        val body = it.body<String>()
                        // Both content-type branches end in Success with the unparsed text, so on
                        // 200 callers always get the raw body string and must do any parsing
                        // themselves.
                        return@let if (it.contentType() == ContentType.Application.Json) {
                            StatusOr.Success(body, header)
                        } else {
                            try {
                                if (String::class != String::class) {
                                    StatusOr.Success(
                                        defaultJson.decodeFromString(
                                            defaultJson.serializersModule.serializer(),
                                            body
                                        ), header
                                    )
                                } else {
                                    StatusOr.Success(body, header)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }
                    }

                    HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)

                    HttpStatusCode.Unauthorized -> {
                        client.logger
                            .info(
                                "deviceId=${client.deviceInfoDao.deviceCode} url=${it.request.url} status=${it.status} response=${
                                    it.body<String>()
                                }"
                            )
                        isUnauthorized = true
                        StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                    }

                    HttpStatusCode.Forbidden -> StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)

                    HttpStatusCode.NotFound -> StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)

                    HttpStatusCode.RequestTimeout -> StatusOr.Error("请求超时！", Failure.TIME_OUT)

                    HttpStatusCode.PayloadTooLarge -> StatusOr.Error(
                        "请求的实体过大,拒绝请求！",
                        Failure.PAYLOAD_TOO_LARGE
                    )

                    HttpStatusCode.RequestedRangeNotSatisfiable -> StatusOr.Error(
                        "客户端请求的范围无效！",
                        Failure.RANG_NOT_SATISFIABLE
                    )

                    else -> StatusOr.Error(
                        "客户端异常:${it.status.value}",
                        Failure.CLIENT_ERROR
                    )
                }
            }
            // Runs only after a 401, outside the let, so the result is already built while
            // onUnauthorized runs on the main dispatcher.
            if (isUnauthorized) {
                withContext(Dispatchers.Main) {
                    client.onUnauthorized()
                }
            }
            return response
        } catch (e: Exception) {
            // Failures from sending, reading the body or the callback all end here with the URL
            // that still includes the trailing "?".
            return client.dealHttpException(e, clientUrl)
        }
    }

    /**
     * Posts req as JSON and, on 200, returns the raw reply text with the headers; the body is
     * never decoded, so the caller does any parsing.
     */
    suspend fun groupUserMoveOutMember(productAddress: String, req: ChatGroupMoveOutUserRequest?): StatusOr<String> {
        val url = "$productAddress/netcall/plugins/chinagroup/moveoutchinagroup"
        // Fixed to JSON for this call; the branches below pick how the body is attached based on
        // this value.
        val contentType = ContentType.Application.Json
        return try {
            val statement = client.getHttpClient(true).prepareRequest {
                url(url)
                method = HttpMethod.Post
                contentType(contentType)
                if (req != null) {
                    if (contentType == ContentType.Application.FormUrlEncoded) {
                        val reqJson = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), req).jsonObject
                        setBody(FormDataContent(Parameters.build {
                            reqJson.forEach {
                                it.value?.let { value ->
                                    if (value is JsonPrimitive) append(it.key, value.content)
                                    else append(it.key, value.toString())
                                }
                            }
                        }))
                    } else if (contentType == ContentType.Application.Json || contentType == ContentType.Text.Xml) {
                        setBody(req)
                    } else {
                        setBody(req)
                    }
                    // The request is encoded again only to build the debug log line.
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(req)}")
                    }
                }
                this.method = HttpMethod.Post
            }
            var strResponse: String
            // execute() sends the prepared statement; an exception here goes to the catch at the
            // end.
            val response = statement.execute()
            if (NGLog.isDebug()) {
                strResponse = response.body()
                NGLog.debug("Client", "${response.call.request.url} response=$strResponse")
            }
            when (response.status) {
                HttpStatusCode.OK -> {
                    val headers = LinkedHashMap<String, List<String>>()
                    response.headers.forEach { key, values ->
                        headers[key] = values
                    }
                    // The reply is returned verbatim as a String, with a header map built in reply
                    // order.
                    StatusOr.Success(response.body<String>(), headers)
                }

                HttpStatusCode.BadRequest -> {
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }

                HttpStatusCode.Unauthorized -> {
                    strResponse = response.body()
                    // strResponse holds the 401 body only for the log line.
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.call.request.url} status=${response.status} response=$strResponse")
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }

                HttpStatusCode.Forbidden -> {
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }

                HttpStatusCode.NotFound -> {
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }

                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }

                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }

                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }

                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            client.dealHttpException(e, url)
        }
    }

    /**
     * 全部已读
     */
    suspend fun groupChatSendAllRead(
        productAddress: String,
        groupAllSendReadRequest: ChatGroupAllSendReadRequest?
    ): StatusOr<String> {
        // Posts the optional request as JSON and returns the reply text on 200; a null request is
        // sent as a POST without a body.
        val url = "$productAddress/netcall/plugins/chinagroup/sendallread"
        val httpClient = client.getHttpClient(true)
        return try {
            val response = httpClient.post(url) {
                contentType(ContentType.Application.Json)
                groupAllSendReadRequest?.let {
                    setBody(it)
                    if (NGLog.isDebug()) {
                        NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(it)}")
                    }
                }
            }

            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }

            // Every branch yields the value returned from the try, and exceptions from sending,
            // reading or the callback go to the catch below.
            return when (response.status) {
                HttpStatusCode.OK -> {
                    // body() is read as String, inferred from StatusOr<String>; headers.toMap()
                    // gives the same name-to-values map the other methods build by hand.
                    StatusOr.Success(response.body(), response.headers.toMap())
                }
                HttpStatusCode.Unauthorized -> {
                    //认证失败, 用户身份未验证
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // 转成主线程
                    withContext(Dispatchers.Main){
                        client.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.BadRequest -> {
                    //请求的参数错误
                    StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Forbidden -> {
                    //请求被拒绝
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound -> {
                    //请求的资源未被找到
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout -> {
                    //请求超时
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    //请求的实体过大,拒绝请求
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    //客户端请求的范围无效
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }
                else -> {
                    StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }

    /**
     * 查询群共享文件列表
     */
    suspend fun queryGroupShareFileList(
        productAddress: String,
        params: Map<String, Any?>,
    ): StatusOr<QueryGroupShareFileListResp> {
        // Delegates to client.get with params as the query data; per-status handling and exception
        // mapping are done by Client, not by this class.
        return client.get<QueryGroupShareFileListResp>(
            "$productAddress/netcall/plugins/chinagroup/getfilerecord",
            params
        )
    }

    /**
     * Generic POST used by addShareFile, its only caller here. T is reified so serializer<T>() can
     * be resolved for the debug line, openInterceptor goes straight to getHttpClient, and
     * contentType decides how the request is encoded. On 200 the reply is decoded as
     * ChatCommonResp whatever T is.
     */
    private suspend inline fun <reified T : Any> post(
        productAddress: String,
        uri: String,
        request: T?,
        openInterceptor: Boolean = true,
        contentType: ContentType = ContentType.Application.Json
    ): StatusOr<ChatCommonResp> {
        val url = productAddress + uri
        val clientThirdParty = client.getHttpClient(openInterceptor)
        // The try is an expression: a send failure returns from the method through the catch,
        // otherwise resp is the HttpResponse.
        val resp = try {
            clientThirdParty.post(url) {
                method = HttpMethod.Post
                contentType(contentType)
                if (request != null) {
                    // 表单提交时把请求对象的各字段转成表单参数
                    if (contentType == ContentType.Application.FormUrlEncoded) {
                        // Each field of the encoded object becomes a form entry: primitives by
                        // their content, others as JSON text. {"id":3,"name":"a","tags":["x"]}
                        // becomes id=3, name=a and tags=["x"], and a JSON null is a JsonPrimitive
                        // whose content is "null", so it is sent as that text.
                        val jsonObject = defaultJson.encodeToJsonElement(DynamicLookupSerializer(), request).jsonObject
                        setBody(FormDataContent(Parameters.build {
                            for (key in jsonObject.keys) {
                                jsonObject[key]?.let { element ->
                                    if (element is JsonPrimitive) {
                                        append(key, element.content)
                                    } else {
                                        append(key, element.toString())
                                    }
                                }
                            }
                        }))
                    } else if (contentType != ContentType.Application.Json && contentType != ContentType.Text.Xml) {
                        setBody(request)
                    } else {
                        setBody(request)
                    }
                    // The debug text uses serializer<T>() resolved from the reified type, whatever
                    // content type was used for the real body.
                    if (NGLog.isDebug()) NGLog.debug("Client", "post [$url] body = ${defaultJson.encodeToString(serializer<T>(), request)}")
                }
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }

        // Reading the body for the log can throw, so it gets its own try that also ends in
        // dealHttpException.
        try {
            if (NGLog.isDebug()) NGLog.debug("Client", "${resp.request.url} response=${resp.body<String>()}")
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }

        try {
            return when (resp.status) {
                HttpStatusCode.OK -> {
                    val headers = mutableMapOf<String, List<String>>()
                    resp.headers.forEach { name, values -> headers[name] = values }
                    // 非 JSON 类型的响应先按字符串读取，再解析
                    if (resp.contentType() != ContentType.Application.Json) {
                        val body = resp.body<String>()
                        return try {
                            StatusOr.Success(defaultJson.decodeFromString<ChatCommonResp>(body), headers)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                    // A decode failure here throws to the catch at the end and becomes a
                    // dealHttpException result.
                    StatusOr.Success(resp.body<ChatCommonResp>(), headers)
                }

                HttpStatusCode.BadRequest -> StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info( "deviceId=${client.deviceInfoDao.deviceCode} url=${resp.request.url} status=${resp.status} response=${resp.body<String>()}")
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> {
                    StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound -> {
                    StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout -> {
                    StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable -> {
                    StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }
                else -> {
                    return StatusOr.Error("客户端异常:${resp.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }

    /**
     * Return type is inferred from post as StatusOr<ChatCommonResp>; the body goes as JSON through
     * the client obtained with the interceptor flag true, and a null request posts without a body.
     */
    suspend fun addShareFile(productAddress: String, request: ShareFileBeanRequest?) =
        post(productAddress, "/netcall/plugins/chinagroup/addfilerecord", request)

    suspend fun delShareFile(
        productAddress: String,
        map: Map<String, Any?>
    ): StatusOr<ChatCommonResp> {
        // The deletion runs as a GET with map as query parameters; parameter() skips null values,
        // so mapOf("a" to 1, "b" to null) sends only "?a=1".
        val url = "$productAddress/netcall/plugins/chinagroup/delfilerecord"

        val httpClient = client.getHttpClient(true).config(httpClientConfig(null))
        // Sending has its own try; reading, logging and status mapping share the second try, and
        // both end in dealHttpException.
        val response: HttpResponse =  try {
            httpClient.get(url) {
                method = HttpMethod.Get
                map.forEach {
                    parameter(it.key, it.value)
                }
            }
        }catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
        try {
            if (NGLog.isDebug()) {
                NGLog.debug("Client", "${response.request.url} response=${response.body<String>()}")
            }
            when(response.status) {
                HttpStatusCode.OK -> {
                    val headerMap = mutableMapOf<String, List<String>>()
                    response.headers.forEach(handleHttpResponseHeaders(headerMap))
                    // Only an exact application/json without parameters takes the first branch; a
                    // null or parameterized content type goes to else and is decoded from text.
                    when (response.contentType()) {
                        ContentType.Application.Json -> {
                            return StatusOr.Success(response.body<ChatCommonResp>(), headerMap)
                        }
                        else -> {
                            val jsonStr = response.body<String>()
                            return try {
                                StatusOr.Success(defaultJson.decodeFromString<ChatCommonResp>(jsonStr), headerMap)
                            }catch (e: Exception) {
                                e.printStackTrace()
                                StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                            }
                        }
                    }
                }
                HttpStatusCode.BadRequest -> return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.getDeviceCode()} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    withContext(Dispatchers.Main) {
                        client.onUnauthorized()
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> return StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
            }
        }catch (e: Exception){
            return client.dealHttpException(e, url)
        }
    }

    /**
     * GET with params as query parameters, null values skipped. On 401 it runs
     * handleHttpResponseLog(client) on the main dispatcher instead of calling
     * client.onUnauthorized() directly.
     */
    suspend fun getAppOfflineMsg(productAddress: String, params: Map<String, Any?>): StatusOr<ChatRecordResponse> {
        val url = productAddress + "/netcall/plugins/chinagroup/getappmsg"
        try {
            // request {} sends whatever method the builder sets, here GET, through a client from
            // config(httpClientConfig()).
            val result = client.getHttpClient(true)
                .config(httpClientConfig())
                .request {
                    url(url)
                    method = HttpMethod.Get
                    params.forEach { (key, value) ->
                        parameter(key, value)
                    }
                }
            if (NGLog.isDebug())
                // result.call.body and result.body read from the same call, so this logs the same
                // text the branches read.
                NGLog.debug("Client", "${result.call.request.url} response=${result.call.body<String>()}")
            when (result.status) {
                HttpStatusCode.OK -> {
                    val map = mutableMapOf<String, List<String>>()
                    result.headers.forEach(handleHttpResponseHeaders(map))
                    // Exact JSON decodes through the call; any other content type is decoded from
                    // text, and failures there become BAD_REQUEST.
                    return if (result.contentType() == ContentType.Application.Json) {
                        StatusOr.Success(result.call.body<ChatRecordResponse>(), map)
                    } else {
                        val body = result.call.body<String>()
                        try {
                            val data = defaultJson.decodeFromString<ChatRecordResponse>(body)
                            StatusOr.Success(data, map)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
                        }
                    }
                }
                HttpStatusCode.BadRequest -> return StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                HttpStatusCode.Unauthorized -> {
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${result.call.request.url} status=${result.status} response=${result.call.body<String>()}")
                    withContext(Dispatchers.Main) {
                        handleHttpResponseLog(client)
                    }
                    return StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden -> return StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                HttpStatusCode.NotFound -> return StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                HttpStatusCode.RequestTimeout -> return StatusOr.Error("请求超时！", Failure.TIME_OUT)
                HttpStatusCode.PayloadTooLarge -> return StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                HttpStatusCode.RequestedRangeNotSatisfiable -> return StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                else -> return StatusOr.Error("客户端异常:${result.status.value}", Failure.CLIENT_ERROR)
            }
        } catch (e: Exception) {
            return client.dealHttpException(e, url)
        }
    }

    /**
     * Gathers the outcome in res instead of returning from each branch; every when branch and the
     * catch assign it, so the res!! at the end cannot throw.
     */
    suspend fun confirmAppOfflineMsgState(productAddress: String, params: Map<String, Any?>): StatusOr<ChatCommonResp> {
        var urlPath: String = productAddress + "/netcall/plugins/chinagroup/getappmsg"

        var res: StatusOr<ChatCommonResp>? = null

        try {
            // The client from config(httpClientConfig()) sends a GET whose query is built from
            // params, null values skipped.
            val response = client.getHttpClient(true).config(httpClientConfig()).request {
                method = HttpMethod.Get
                url(urlPath)
                params.forEach {
                    parameter(it.key, it.value)
                }
            }
            if(NGLog.isDebug()){
                val body = response.body<String>()
                NGLog.debug("Client","${response.request.url} response=${body}")
            }
            when(response.status){
                HttpStatusCode.OK ->
                    kotlin.run {
                    val map = mutableMapOf<String, List<String>>()
                    response.headers.forEach(responseHeaderCollector(map))
                    if(response.contentType() == ContentType.Application.Json){
                        val typedSuccess = response.body<ChatCommonResp>()
                        res =  StatusOr.Success(typedSuccess, map)
                    }else{
                        val body = response.body<String>()
                        // Non-JSON or parameterized content types are decoded by parseOfflineBody,
                        // which turns failures into BAD_REQUEST.
                        res =  parseOfflineBody(body,map)
                    }
                }
                HttpStatusCode.BadRequest->{
                    res =  StatusOr.Error("请求异常！", Failure.BAD_REQUEST)
                }
                HttpStatusCode.Unauthorized->{
                    client.logger.info("deviceId=${client.deviceInfoDao.deviceCode} url=${response.request.url} status=${response.status} response=${response.body<String>()}")
                    // Notify the client on the main thread that authentication has failed
                    withContext(Dispatchers.Main) {
                        handleHttpResponse3(client)
                    }
                    res =  StatusOr.Error("用户身份未认证！", Failure.UNAUTHORIZED)
                }
                HttpStatusCode.Forbidden->{
                    res =  StatusOr.Error("请求拒绝！", Failure.FORBIDDEN)
                }
                HttpStatusCode.NotFound->{
                    res =  StatusOr.Error("请求资源未被找到！", Failure.NOT_FOUND)
                }
                HttpStatusCode.RequestTimeout->{
                    res =  StatusOr.Error("请求超时！", Failure.TIME_OUT)
                }
                HttpStatusCode.PayloadTooLarge -> {
                    res =  StatusOr.Error("请求的实体过大,拒绝请求！", Failure.PAYLOAD_TOO_LARGE)
                }
                HttpStatusCode.RequestedRangeNotSatisfiable-> {
                    res =  StatusOr.Error("客户端请求的范围无效！", Failure.RANG_NOT_SATISFIABLE)
                }
                else -> {
                    res =  StatusOr.Error("客户端异常:${response.status.value}", Failure.CLIENT_ERROR)
                }
            }
        } catch(ex: Exception){
            // Failures from sending, reading or the 401 callback all become the dealHttpException
            // result for urlPath.
            res =  client.dealHttpException(ex, urlPath)
        }
        return res!!
    }

    /**
     * Decodes the reply text into ChatCommonResp for confirmAppOfflineMsgState, its only caller
     * here. Any exception is printed and becomes Error("解析出错！", BAD_REQUEST); the header map is
     * attached only on success.
     */
    private suspend fun  parseOfflineBody(body: String,map:MutableMap<String,List<String>>): StatusOr<ChatCommonResp> {
        // 判断如果就是String，就直接放，否则就解析为对应的Type
        var res: StatusOr<ChatCommonResp>? = null
        try {
            if(ChatCommonResp::class == String::class) {
                val typedSuccess = body as ChatCommonResp
                res =  StatusOr.Success(typedSuccess, map)
            } else {
                val serializer = defaultJson.serializersModule.serializer<ChatCommonResp>()

                val typedFailure = defaultJson.decodeFromString(serializer, body)
                res =  StatusOr.Success(typedFailure, map)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            res = StatusOr.Error("解析出错！", Failure.BAD_REQUEST)
        }
        return res!!
    }

    /**
     * 邀请成员入群
     */
    suspend fun inviteGroupMember(productAddress: String, req: InviteGroupMemberReq): StatusOr<ChatCommonResp> {
        // Sending, status handling and exceptions are delegated to client.post with req as the
        // body.
        val url = "${productAddress}/netcall/plugins/chinagroup/invite"
        return client.post(url, body = req)
    }

    /**
     * 撤回消息
     */
    suspend fun withdrawMessage(productAddress: String, req: WithdrawMessageReq): StatusOr<ChatCommonResp> {
        // Delegated to client.post in the same way as inviteGroupMember, with req as the body.
        val url = "${productAddress}/netcall/plugins/chinagroup/withdrawmessage"
        return client.post(url, body = req)
    }
}
