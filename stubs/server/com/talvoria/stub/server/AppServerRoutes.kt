// Stand-in for the company's backend: the app-server (company lookup, device validation, client ID)
// and the product server's list of enabled account sets (帐套).
//
// Paths as AppServerApi sends them, served both at the root (APP_SERVER_BASE_URL and appserver.product.example,
// pointed here by -Dnova.server) and under the product address (CompanyDao.getPrivateService() when validateInPrivate):
//  getCompanyIdAddress: GET  /EnterpriseInfoService/enterprise/address?enterprisesn=<companyId>
//      200 -> EnterpriseInfoEntity JSON (below);  404 -> {"errCode":"-1","errMsg":"企业号无效"}
//  queryServerDateTime: GET  /EnterpriseInfoService/time/now  -> the server's time in epoch seconds, as text
//  checkNativeVersion:  GET  /EnterpriseInfoService/version/check?epn&product=<onlyProduct>-APP&version&dependency
//      200 -> CheckVersionResponse {"dowloadaddress","newversion","update","describe"} from seed "appVersions"
//         ("update" when the newest release's version is higher than the one sent)
//  validateUser:        POST /EnterpriseInfoService/accounts/auth/validateuser  form: enterprisesn, devicecode
//      200 -> ValidateUserResponse {"errCode","errMsg","enterpriseInfoEntity","authInfoEntity","accountAuthSituation"}
//         errCode "0" ok; "-1" unknown company (enterpriseInfoEntity null, so the app shows "企业信息不存在");
//         authInfoEntity null = device not authorized (app: UNAUTHORIZED); authStat "01"/"00" authorized/authorizing;
//         accountAuthSituation = the company's enabled ucodes, comma-separated.
//  fetchCompanyInfoByClientId: GET /EnterpriseInfoService/saas/companyinfo?clientid=<clientId>
//      200 -> CompanySaasInfo {"statusCode":200,"errorMessage":"","data":{"ocode":<companyId>,"account":<ucode>}}
//             or {"statusCode":404,"errorMessage":"客户号不存在","data":null}
// EnterpriseInfoEntity: appKey/appSecret are AES-encrypted with "SECRET_KEY_PREFIX"+companyId (as LoginService
// decrypts them); innerNetcallAdr is a JSON string of NetcallAddress pointing at this server; productAdr is
// productAddress(companyId). Nothing here is encrypted with the `aes` argument the AppServerApi methods take.
package com.talvoria.stub.server

import io.ktor.http.HttpStatusCode
import io.ktor.server.application.call
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal fun Route.appServerRoutes(server: NovaServer) {
    for (prefix in listOf("/EnterpriseInfoService", "/product/{companyId}/EnterpriseInfoService")) route(prefix) {
        get("/enterprise/address") {
            val company = server.company(call.params()["enterprisesn"])
            if (company == null) call.respondJson(invalidCompany(), HttpStatusCode.NotFound)
            else call.respondJson(enterpriseInfo(server, company))
        }

        post("/accounts/auth/validateuser") {
            val p = call.params()
            val company = server.company(p["enterprisesn"]) ?: return@post call.respondJson(invalidCompany())
            val deviceCode = p["devicecode"].orEmpty()
            val key = "${company.companyId}/$deviceCode"
            val device = server.devices[key]
                ?: if (company.autoAuth && deviceCode.isNotEmpty())
                    Device(deviceCode, "01", deviceName = deviceCode).also { server.devices[key] = it }
                else null
            call.respondJson(buildJsonObject {
                put("errCode", "0")
                put("errMsg", "")
                put("enterpriseInfoEntity", enterpriseInfo(server, company))
                put("authInfoEntity", device?.let { authInfo(it) } ?: JsonNull)
                put("accountAuthSituation", company.accounts.filter { it.enabled }.joinToString(",") { it.ucode })
            })
        }

        get("/time/now") { call.respondText((NovaServer.nowSeconds()).toString()) }

        get("/version/check") {
            val p = call.params()
            val product = p["product"].orEmpty().removeSuffix("-APP")
            val latest = server.seed.appVersions.filter { it.product == product }.maxByOrNull { versionKey(it.version) }
            call.respondJson(buildJsonObject {
                put("dowloadaddress", "${server.baseUrl}/download")
                put("newversion", latest?.version ?: p["version"].orEmpty())
                put("update", latest != null && versionKey(latest.version) > versionKey(p["version"].orEmpty()))
                put("describe", latest?.describe ?: "")
            })
        }

        get("/saas/companyinfo") {
            val clientId = call.params()["clientid"]
            val hit = server.seed.companies.firstNotNullOfOrNull { c ->
                c.clients.find { it.clientId == clientId }?.let { c to it }
            }
            call.respondJson(buildJsonObject {
                if (hit == null) {
                    put("statusCode", 404)
                    put("errorMessage", "客户号不存在")
                    put("data", JsonNull)
                } else {
                    put("statusCode", 200)
                    put("errorMessage", "")
                    put("data", buildJsonObject {
                        put("ocode", hit.first.companyId)
                        put("account", hit.second.ucode)
                    })
                }
            })
        }
    }

    // Product settings (P/rest/api/UC/AppService/...), no token needed:
    //  GetProductInfo -> ProductInfoResponse {"onlyProduct","onlyVersion","patchName"}
    //  GetAppWaterMark?code -> WaterMarkResponse {"Success","error","Data"} (Data: the company's watermark setting)
    //  GetAppMultiLanguage?id -> {"Msg","Data":{key: text}}; GetMultipleLanguageList -> {"Msg","Code":200,"Data":{key: name}}
    route("/product/{companyId}/rest/api/UC/AppService") {
        get("/GetProductInfo") {
            val c = call.company(server) ?: return@get
            call.respondJson(buildJsonObject {
                put("onlyProduct", c.product); put("onlyVersion", c.onlyVersion); put("patchName", c.patchName)
            })
        }
        get("/GetAppWaterMark") {
            val c = call.company(server) ?: return@get
            call.respondJson(buildJsonObject {
                put("Success", call.params()["code"] == "AutoWaterMark"); put("error", ""); put("Data", c.waterMark)
            })
        }
        get("/GetAppMultiLanguage") {
            val c = call.company(server) ?: return@get
            call.respondJson(buildJsonObject { put("Msg", ""); put("Data", stringMap(c.dictionary)) })
        }
        get("/GetMultipleLanguageList") {
            val c = call.company(server) ?: return@get
            call.respondJson(buildJsonObject { put("Msg", ""); put("Code", 200); put("Data", stringMap(c.languages)) })
        }
    }

    // EnableListResponse: {"status":"success","data":[{"ucode","uname"}],"msg":""}; form POST (or GET), no token
    route("/product/{companyId}/rest/api/UC/AppService/GetAppEnableList") {
        handle {
            val company = server.company(call.parameters["companyId"])
                ?: return@handle call.respondJson(invalidCompany(), HttpStatusCode.NotFound)
            call.respondJson(buildJsonObject {
                put("status", "success")
                put("data", buildJsonArray {
                    company.accounts.filter { it.enabled }.forEach {
                        add(buildJsonObject { put("ucode", it.ucode); put("uname", it.uname) })
                    }
                })
                put("msg", "")
            })
        }
    }
}

private fun stringMap(m: Map<String, String>) = buildJsonObject { m.forEach { (k, v) -> put(k, v) } }

/** "3.2.10" -> comparable key, each part padded */
private fun versionKey(v: String) = v.split(".").joinToString(".") { it.padStart(6, '0') }

private fun invalidCompany() = buildJsonObject { put("errCode", "-1"); put("errMsg", "企业号无效") }

private fun enterpriseInfo(server: NovaServer, c: Company): JsonObject {
    val secretKey = "SECRET_KEY_PREFIX${c.companyId}"
    val netcall = buildJsonObject {
        put("product", c.product)
        put("url", "http://${NovaServer.HOST}")
        put("loginport", server.port.toString())
        put("fileserverport", server.port.toString())
        put("pluginport", server.port.toString())
    }
    return buildJsonObject {
        put("appKey", NovaServer.aesEncrypt(c.appKey, secretKey))
        put("appSecret", NovaServer.aesEncrypt(c.appSecret, secretKey))
        put("autoAuth", c.autoAuth)
        put("contactEmail", c.contactEmail)
        put("contactPhone", c.contactPhone)
        put("defaultAuthAccount", c.accounts.firstOrNull { it.enabled }?.ucode ?: "")
        put("defaultAuthModule", "")
        put("enterpriseId", c.companyId)
        put("enterpriseName", c.name)
        put("enterprisePassword", "")
        put("enterpriseSn", c.companyId)
        put("innerNetcallAdr", netcall.toString())
        put("netcallVersion", "1")
        put("productAdr", server.productAddress(c.companyId))
        put("properties", "{}")
        put("validateInApplyNew", false)
        put("validateInPrivate", c.validateInPrivate)
    }
}

private fun authInfo(d: Device) = buildJsonObject {
    put("authId", d.deviceCode)
    put("authStat", d.authStat)
    put("cellPhoneNumber", d.phone)
    put("creationdate", "2026-01-01 00:00:00")
    put("deviceCode", d.deviceCode)
    put("deviceName", d.deviceName)
    put("esn", d.deviceCode)
    put("extraparams", "")
    put("type", "android")
    put("username", d.username)
}
