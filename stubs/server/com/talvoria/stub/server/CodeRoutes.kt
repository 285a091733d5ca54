// Stand-in for the company's backend: login captcha and SMS login codes (P = productAddress(companyId)).
// All answers are SUPResponse {"Status","Code","Msg","StackTrace","Data","Success"}; no token needed.
//
//  GET P/rest/api/useChkCode?uCode=<ucode>        Data UseChkCodeResponse {"openChkCode":bool,"sid":String}
//      (account set's chkCode flag; a fresh sid when open, else "")
//  GET P/rest/api/generalChkCode?sId=<sid>        Data GenerateCheckCodeResponse {"code":"<4 characters>"}
//      (a new text captcha for that sid; shown as text, NGVerificationDialog.isTextVerification(true));
//      login then sends sId + verifyCode; unknown sid -> Success false
//  GET P/rest/SUP/Login/ChkSmsOpen?code=<ucode>   Data Boolean (account set's smsLogin flag)
//  GET P/rest/Sup/Login/sendLoginCode?uCode=<ucode>&phone=<phone>   Data "" , Msg "验证码已发送";
//      the 6-digit code (valid 5 minutes, one use) is recorded: NovaServer.lastSmsCode(phone);
//      login then sends phone + phoneCode=<code>. Unknown phone / SMS login closed -> Success false
package com.talvoria.stub.server

import io.ktor.server.application.call
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Route.codeRoutes(server: NovaServer) {
    route("/product/{companyId}/rest") {
        get("/api/useChkCode") {
            val company = call.company(server) ?: return@get
            val account = company.accounts.find { it.ucode == call.params()["uCode"] && it.enabled }
                ?: return@get call.respondJson(sup(null, false, "帐套不存在或未启用"))
            call.respondJson(sup(buildJsonObject {
                put("openChkCode", account.chkCode)
                put("sid", if (account.chkCode) server.newCaptchaSid() else "")
            }))
        }

        get("/api/generalChkCode") {
            call.company(server) ?: return@get
            val code = server.newCaptcha(call.params()["sId"].orEmpty())
                ?: return@get call.respondJson(sup(null, false, "sid 无效"))
            call.respondJson(sup(buildJsonObject { put("code", code) }))
        }

        get("/SUP/Login/ChkSmsOpen") {
            val company = call.company(server) ?: return@get
            val account = company.accounts.find { it.ucode == call.params()["code"] && it.enabled }
                ?: return@get call.respondJson(sup(null, false, "帐套不存在或未启用"))
            call.respondJson(sup(JsonPrimitive(account.smsLogin)))
        }

        get("/Sup/Login/sendLoginCode") {
            val company = call.company(server) ?: return@get
            val p = call.params()
            val account = company.accounts.find { it.ucode == p["uCode"] && it.enabled }
                ?: return@get call.respondJson(sup(null, false, "帐套不存在或未启用"))
            if (!account.smsLogin) return@get call.respondJson(sup(null, false, "未开启短信登录"))
            val phone = p["phone"].orEmpty()
            if (phone.isEmpty() || company.users.none { it.phone == phone && account.ucode in it.accounts })
                return@get call.respondJson(sup(null, false, "该手机号未注册"))
            server.sendSms(account.ucode, phone)
            call.respondJson(sup(JsonPrimitive(""), msg = "验证码已发送"))
        }
    }
}
