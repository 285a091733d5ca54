// Stand-in for the company's backend: login, token refresh, logout, project units and the netcall
// device-token registration. P = productAddress(companyId) = baseUrl + "/product/<companyId>", N = baseUrl.
//
//  POST P/rest/api/kernelSessionNew   form (KernelSessionNewRequest @SerialNames): ucode, loginid, pwd (DES hex, as
//       LoginService encrypts it), devicename, isapp, isRetry, languageKey, verifyCode, sId, ignoreVerCode, strengflg,
//       phone, phoneCode (the SMS code), currentProduct, projectUnitId, projectId
//     -> 200 LoginResponse: {"status":"success","accesstoken","refreshtoken","errmsg":"","ocode","oname","orgid",
//        "userid","hrid","businessoppspecial":"0","changepwd":"0","hiscode","changepwdmsg":"","userCode","userName","key":""}
//        or {"status":"error","errmsg":"用户名或密码错误" | "帐套不存在或未启用" | "验证码错误" | "短信验证码错误或已过期" | ...}
//        (LoginResponseStatus: "success" / "error")
//  POST P/rest/SUP/Auth/refresh   form: accesstoken (may be expired; ignored), refreshtoken
//     -> 200 {"status":"success","accesstoken","refreshtoken","errmsg":""} (old pair revoked)
//        or 200 {"status":"error","errmsg":"refresh token 无效或已过期"}
//  GET  P/rest/api/LoginHistory/get?action=logout&hiscode=<hiscode>  header Authorization: Bearer <access token>
//     -> 200 {"status":"success","msg":""} (both tokens revoked); 401 without a valid token;
//        200 {"status":"error","msg":"登录记录不存在"} when hiscode is not this login's
//  GET  P/SUP/Login/GetProjectUnit?userCode=<user or phone>&account=<ucode or clientId>
//     -> SUPResponse {"Status","Code","Msg","StackTrace","Data":[{"OName","PhId","OCode","RelProject"}],"Success"}
//  GET  N/netcall/plugins/uiauthentication/setdevicetoken?token=<device token | "n" to remove>&osType&userId=<cNo or
//       user code>&account=<ucode>  -> 200 {"status":"success"}; 400 {"status":"error","msg":...} for unknown account/user
package com.talvoria.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Route.authRoutes(server: NovaServer) {
    route("/product/{companyId}") {
        post("/rest/api/kernelSessionNew") {
            val company = call.company(server) ?: return@post
            val p = call.params()
            fun fail(msg: String) = buildJsonObject { put("status", "error"); put("errmsg", msg) }

            val account = company.accounts.find { it.ucode == p["ucode"] && it.enabled }
                ?: return@post call.respondJson(fail("帐套不存在或未启用"))
            if (account.chkCode && !server.consumeCaptcha(p["sId"], p["verifyCode"]))
                return@post call.respondJson(fail("验证码错误"))
            val phone = p["phone"].orEmpty()
            val user = if (phone.isNotEmpty()) {
                if (!account.smsLogin) return@post call.respondJson(fail("未开启短信登录"))
                val u = company.users.find { it.phone == phone && account.ucode in it.accounts }
                if (u == null || !server.consumeSms(account.ucode, phone, p["phoneCode"]))
                    return@post call.respondJson(fail("短信验证码错误或已过期"))
                u
            } else {
                val u = company.users.find { it.userCode == p["loginid"] && account.ucode in it.accounts }
                if (u == null || NovaServer.decryptPassword(p["pwd"]) != server.passwordOf(company, u))
                    return@post call.respondJson(fail("用户名或密码错误"))
                u
            }
            val unitId = p["projectUnitId"].orEmpty()
            if (unitId.isNotEmpty() && unitId !in user.projectUnits)
                return@post call.respondJson(fail("项目单元无效"))
            val org = company.orgs.find { it.orgId == user.orgId }
                ?: return@post call.respondJson(fail("用户未分配组织"))

            val s = server.newSession(company, account, user)
            call.respondJson(buildJsonObject {
                put("status", "success")
                put("accesstoken", s.accessToken)
                put("refreshtoken", s.refreshToken)
                put("errmsg", "")
                put("ocode", org.ocode)
                put("oname", org.oname)
                put("orgid", org.orgId)
                put("userid", user.userId)
                put("hrid", user.hrId)
                put("businessoppspecial", "0")
                put("changepwd", "0")
                put("hiscode", s.hiscode)
                put("changepwdmsg", "")
                put("userCode", user.userCode)
                put("userName", user.name)
                put("key", "")
            })
        }

        post("/rest/SUP/Auth/refresh") {
            call.company(server) ?: return@post
            val s = server.sessionByRefresh(call.params()["refreshtoken"])
            if (s == null) return@post call.respondJson(buildJsonObject {
                put("status", "error"); put("errmsg", "refresh token 无效或已过期")
            })
            server.issueTokens(s)
            call.respondJson(buildJsonObject {
                put("status", "success")
                put("accesstoken", s.accessToken)
                put("refreshtoken", s.refreshToken)
                put("errmsg", "")
            })
        }

        get("/rest/api/LoginHistory/get") {
            call.company(server) ?: return@get
            val s = server.sessionByAccess(call.bearerToken())
                ?: return@get call.respondJson(buildJsonObject { put("status", "error"); put("msg", "未登录") },
                    HttpStatusCode.Unauthorized)
            val hiscode = call.params()["hiscode"]
            if (!hiscode.isNullOrEmpty() && hiscode != s.hiscode)
                return@get call.respondJson(buildJsonObject { put("status", "error"); put("msg", "登录记录不存在") })
            server.endSession(s)
            call.respondJson(buildJsonObject { put("status", "success"); put("msg", "") })
        }

        get("/SUP/Login/GetProjectUnit") {
            val company = call.company(server) ?: return@get
            val p = call.params()
            val ucode = p["account"].let { a -> company.clients.find { it.clientId == a }?.ucode ?: a }
            val user = company.users.find { p["userCode"] in listOf(it.userCode, it.phone) && ucode in it.accounts }
                ?: return@get call.respondJson(sup(null, false, "用户不存在"))
            call.respondJson(sup(buildJsonArray {
                company.projectUnits.filter { it.phId in user.projectUnits }.forEach {
                    add(buildJsonObject {
                        put("OName", it.oName); put("PhId", it.phId); put("OCode", it.oCode); put("RelProject", it.relProject)
                    })
                }
            }))
        }
    }

    get("/netcall/plugins/uiauthentication/setdevicetoken") {
        val p = call.params()
        val (company, account) = server.accountOwner(p["account"])
            ?: return@get call.respondJson(buildJsonObject { put("status", "error"); put("msg", "帐套不存在") },
                HttpStatusCode.BadRequest)
        val userId = p["userId"].orEmpty()
        if (company.users.none { (it.cNo == userId || it.userCode == userId) && account.ucode in it.accounts })
            return@get call.respondJson(buildJsonObject { put("status", "error"); put("msg", "用户不存在") },
                HttpStatusCode.BadRequest)
        val token = p["token"].orEmpty()
        server.setDeviceToken(account.ucode, userId, token.takeIf { it.isNotEmpty() && it != "n" })
        call.respondJson(buildJsonObject { put("status", "success") })
    }
}

/** The company named by the product address, or answers 404. */
internal suspend fun ApplicationCall.company(server: NovaServer): Company? =
    server.company(parameters["companyId"]) ?: run {
        respondJson(buildJsonObject { put("errCode", "-1"); put("errMsg", "企业号无效") }, HttpStatusCode.NotFound)
        null
    }

/** SUPResponse: {"Status","Code","Msg","StackTrace","Data","Success"} */
internal fun sup(data: JsonElement?, success: Boolean = true, msg: String? = null) = buildJsonObject {
    put("Status", if (success) "success" else "error")
    put("Code", if (success) 200 else 400)
    put("Msg", msg)
    put("StackTrace", JsonNull)
    put("Data", data ?: JsonNull)
    put("Success", success)
}
