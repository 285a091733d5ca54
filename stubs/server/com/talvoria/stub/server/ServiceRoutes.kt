// Stand-in for the company's backend: push registration, feedback, event tracking, the AI server and file storage.
// Fixed hosts (push.service.example, gateway.feedback.example, the AI server 203.0.113.10:8072, appserver.product.example)
// arrive here at the root through -Dnova.server; P = productAddress(companyId). "token" = needs "Authorization: Bearer" (else 401).
//
//  POST /ngpush/v2/mobile/device  JSON PushRegistrationRequest {deviceId,...} -> MobileRegisterResponse {"id"} (one id a device)
//  POST /ngpush/v2/mobile/push/status  JSON PushStatusRequest {deviceId,username,companyId,...,status} -> {"id"} (null: unregistered)
//  GET  /ngpush/v2/log/device/<deviceId> -> LogConfigResponse {"endpoint","logProject","logStore","credentials":{"accessKeyId",
//       "accessKeySecret","securityToken","expiration"}}; 404 for an unregistered device
//  POST /basicdata/feedback/save  token, JSON SaveFeedbackRequest {content,contact,email,phone,qq}
//       -> FeedbackServiceResponse {"data","errCode" (0 ok, 1 empty content),"errMsg","timeStamp"} (state.feedback)
//  Event tracking, counted in state.events by kind; answer {"success":true,"message":"<kind> <count>"}:
//       POST /EnterpriseInfoService/log/uploadwechatlog (form type, data), /module/uploadmodulestatisticaldata (form ModuleLogRequest),
//       /statis/interface (JSON StaticInterfaceRequest) — at the root and under P —, and POST P/api/insertloginfo (form info)
//  AI server: POST /ai/chat/  token, JSON {inputText,userId} -> AiChatResp {"intent":"chat","message":<reply built from inputText>}
//       POST /ai/upload/  token, multipart file + user_id -> {"intent":"file","message","file_url"} (file stored)
//       POST /recognize_speech/  token, multipart wav_file -> {"result":[text]} (the upload read as UTF-8 text when it is text)
//  Files (kept in memory, state.files):
//       GET  /files/<id> and P/files/<id> -> the stored bytes
//       POST P/JFileSrv/api/saveData  token, multipart file + Part, Parts, fid/fileName... -> UploadFileResp {"code":200,
//            "data":{"phId","sourcePath":"/files/<id>?name=..."}} once every part is in (data null before), 400 without a file
//       POST P/rest/JFileSrv/reactAttach/uploadWholeFile  token, multipart file + fields -> ScanUploadFileResp {"code":200,"message",
//            "fileInfo":{"phId","sourcePath"},"previewUrl"}
//       GET  P/rest/JFileSrv/reactAttach/updateConnected?asrSessionGuid&state  token -> text "success"
//       GET  P/rest/JFileSrv/API/attachment/AppFilePreView/Get?action&asrcode (file id)&filename&isattachphid  token
//            -> AttachmentPreFileResponse {"url","oriUrl"} (P + sourcePath); 404 for an unknown file
package com.talvoria.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

internal fun Route.serviceRoutes(server: NovaServer) {
    val st = server.state

    route("/ngpush/v2") {
        post("/mobile/device") {
            val f = call.fields()
            val deviceId = f["deviceId"].orEmpty()
            if (deviceId.isEmpty()) return@post call.respondJson(buildJsonObject { put("msg", "deviceId 为空") }, HttpStatusCode.BadRequest)
            val id = st.pushDevices[deviceId]?.str("id") ?: NovaServer.randomId(9)
            st.pushDevices[deviceId] = JsonObject(f.mapValues { JsonPrimitive(it.value) } + ("id" to JsonPrimitive(id)))
            call.respondJson(buildJsonObject { put("id", id) })
        }
        post("/mobile/push/status") {
            val f = call.fields()
            val dev = st.pushDevices.computeIfPresent(f["deviceId"].orEmpty()) { _, d ->
                JsonObject(d + f.filterKeys { it != "deviceId" }.mapValues { JsonPrimitive(it.value) })
            }
            call.respondJson(buildJsonObject { put("id", dev?.str("id")) })
        }
        get("/log/device/{deviceId}") {
            val dev = st.pushDevices[call.parameters["deviceId"]]
                ?: return@get call.respondJson(buildJsonObject { put("msg", "设备未注册") }, HttpStatusCode.NotFound)
            call.respondJson(buildJsonObject {
                put("endpoint", "${server.baseUrl}/log"); put("logProject", "nova-${dev.str("packageName")}"); put("logStore", "device-log")
                putJsonObject("credentials") {
                    put("accessKeyId", "ak-${dev.str("id")}"); put("accessKeySecret", NovaServer.randomId(12))
                    put("securityToken", NovaServer.randomId(16)); put("expiration", NovaServer.nowSeconds() + 3600)
                }
            })
        }
    }

    post("/basicdata/feedback/save") {
        val s = call.session(server) ?: return@post
        val f = call.fields()
        val ok = !f["content"].isNullOrBlank()
        if (ok) st.feedback += JsonObject(f.mapValues { JsonPrimitive(it.value) } + ("user" to JsonPrimitive(s.user.userCode)))
        call.respondJson(buildJsonObject {
            put("data", if (ok) "${st.feedback.size}" else ""); put("errCode", if (ok) 0 else 1)
            put("errMsg", if (ok) "" else "反馈内容为空"); put("timeStamp", System.currentTimeMillis())
        })
    }

    suspend fun ApplicationCall.count(kind: String) {
        fields()
        val n = st.events.merge(kind, 1, Int::plus)
        respondJson(buildJsonObject { put("success", true); put("message", "$kind $n") })
    }
    for (prefix in listOf("/EnterpriseInfoService", "/product/{companyId}/EnterpriseInfoService")) route(prefix) {
        post("/log/uploadwechatlog") { call.count("login") }
        post("/module/uploadmodulestatisticaldata") { call.count("module") }
        post("/statis/interface") { call.count("interface") }
    }
    post("/product/{companyId}/api/insertloginfo") { call.count("loginfo") }

    post("/ai/chat/") {
        call.session(server) ?: return@post
        val q = call.fields()["inputText"].orEmpty().trim()
        call.respondJson(buildJsonObject {
            put("intent", "chat"); put("message", if (q.isEmpty()) "请输入您的问题。" else "关于“$q”：这是本机助手根据您的问题给出的回答。")
        })
    }
    post("/ai/upload/") {
        call.session(server) ?: return@post
        val (name, bytes) = call.multipart().files.values.firstOrNull() ?: ("" to ByteArray(0))
        val f = st.store(name, "application/octet-stream", bytes)
        call.respondJson(buildJsonObject {
            put("intent", "file"); put("message", "已收到文件 $name（${bytes.size} 字节）"); put("file_url", server.baseUrl + f.url)
        })
    }
    post("/recognize_speech/") {
        call.session(server) ?: return@post
        val bytes = call.multipart().files.values.firstOrNull()?.second ?: ByteArray(0)
        val text = String(bytes, Charsets.UTF_8).takeIf { t -> t.isNotBlank() && t.all { !it.isISOControl() || it.isWhitespace() } }
        call.respondJson(buildJsonObject { putJsonArray("result") { add(JsonPrimitive(text?.trim() ?: "（${bytes.size} 字节语音）")) } })
    }

    for (prefix in listOf("", "/product/{companyId}")) get("$prefix/files/{id}") {
        val f = st.file(call.parameters["id"]) ?: return@get call.respondText("文件不存在", status = HttpStatusCode.NotFound)
        call.respondFile(f)
    }

    route("/product/{companyId}") {
        post("/JFileSrv/api/saveData") {
            call.session(server) ?: return@post
            val m = call.multipart()
            val (name, bytes) = m.files["file"] ?: m.files.values.firstOrNull()
                ?: return@post call.respondJson(buildJsonObject { put("code", 400) }, HttpStatusCode.BadRequest)
            val parts = m.fields["Parts"]?.toIntOrNull() ?: 1
            val key = (m.fields["fid"] ?: m.fields["fileId"] ?: "$name/${m.fields["asrFill"]}") + "/$parts"
            val got = st.parts.getOrPut(key) { java.util.concurrent.ConcurrentHashMap() }
            got[m.fields["Part"]?.toIntOrNull() ?: 0] = bytes
            val f = if (got.size < parts) null else {
                st.parts.remove(key)
                st.store(name, m.fields["contentType"] ?: "application/octet-stream", got.toSortedMap().values.reduce { a, b -> a + b })
            }
            call.respondJson(buildJsonObject {
                put("code", 200)
                put("data", f?.let { buildJsonObject { put("phId", it.id); put("sourcePath", it.url) } } ?: kotlinx.serialization.json.JsonNull)
            })
        }
        post("/rest/JFileSrv/reactAttach/uploadWholeFile") {
            val s = call.session(server) ?: return@post
            val (name, bytes) = call.multipart().files.values.firstOrNull()
                ?: return@post call.respondJson(buildJsonObject { put("code", 400); put("message", "未收到文件") })
            val f = st.store(name, "application/octet-stream", bytes)
            call.respondJson(buildJsonObject {
                put("code", 200); put("message", "上传成功")
                putJsonObject("fileInfo") { put("phId", f.id); put("sourcePath", f.url) }
                put("previewUrl", server.productAddress(s.company.companyId) + f.url)
            })
        }
        get("/rest/JFileSrv/reactAttach/updateConnected") {
            call.session(server) ?: return@get
            call.respondText(if (call.fields()["asrSessionGuid"].isNullOrEmpty()) "error" else "success")
        }
        get("/rest/JFileSrv/API/attachment/AppFilePreView/Get") {
            val s = call.session(server) ?: return@get
            val f = st.file(call.fields()["asrcode"])
                ?: return@get call.respondJson(buildJsonObject { put("url", ""); put("oriUrl", "") }, HttpStatusCode.NotFound)
            val url = server.productAddress(s.company.companyId) + f.url
            call.respondJson(buildJsonObject { put("url", url); put("oriUrl", url) })
        }
    }
}
