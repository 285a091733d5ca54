package com.talvoria.stub.server

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URI
import java.net.URLEncoder
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse

/** Plain JUnit: the backend stand-in answers the login flow over real HTTP. */
class NovaServerTest {
    private val server = NovaServer.start()
    private val http = HttpClient.newHttpClient()
    private val p = server.productAddress("TV00001")

    @After
    fun tearDown() = server.stop()

    private fun send(url: String, form: Map<String, String>? = null, token: String? = null): Pair<Int, JsonObject> {
        val b = HttpRequest.newBuilder(URI(url))
        token?.let { b.header("Authorization", "Bearer $it") }
        if (form != null) b.header("Content-Type", "application/x-www-form-urlencoded")
            .POST(HttpRequest.BodyPublishers.ofString(form.entries.joinToString("&") {
                it.key + "=" + URLEncoder.encode(it.value, Charsets.UTF_8)
            }))
        val r = http.send(b.build(), HttpResponse.BodyHandlers.ofString())
        return r.statusCode() to Json.parseToJsonElement(r.body()).jsonObject
    }

    private fun JsonObject.str(key: String) = getValue(key).jsonPrimitive.content

    private fun login(password: String) = send("$p/rest/api/kernelSessionNew", mapOf(
        "ucode" to "0001", "loginid" to "zhangsan", "pwd" to NovaServer.encryptPassword(password),
        "devicename" to "dev-1", "isapp" to "1", "currentProduct" to "mc", "projectUnitId" to "PU001",
    )).second

    @Test
    fun companyLookupValidateLoginRefreshLogout() {
        val (status, company) = send("${server.appServerUrl}/EnterpriseInfoService/enterprise/address?enterprisesn=TV00001")
        assertEquals(200, status)
        assertEquals(p, company.str("productAdr"))
        val netcall = Json.parseToJsonElement(company.str("innerNetcallAdr")).jsonObject
        assertEquals(server.port.toString(), netcall.str("pluginport"))
        assertEquals(404, send("${server.appServerUrl}/EnterpriseInfoService/enterprise/address?enterprisesn=NOPE").first)

        val validate = send("${server.appServerUrl}/EnterpriseInfoService/accounts/auth/validateuser",
            mapOf("enterprisesn" to "TV00001", "devicecode" to "dev-1")).second
        assertEquals("0", validate.str("errCode"))
        assertEquals("01", validate.getValue("authInfoEntity").jsonObject.str("authStat"))
        assertEquals(p, validate.getValue("enterpriseInfoEntity").jsonObject.str("productAdr"))

        val wrong = login("nope")
        assertEquals("error", wrong.str("status"))
        assertEquals("用户名或密码错误", wrong.str("errmsg"))
        val ok = login("Passw0rd!")
        assertEquals("success", ok.str("status"))
        assertEquals("HQ", ok.str("ocode"))
        val access = ok.str("accesstoken")
        val parts = access.split("$")
        assertEquals("zhangsan", parts[1])
        assertTrue(parts[2].toLong() > System.currentTimeMillis() / 1000)

        val refreshed = send("$p/rest/SUP/Auth/refresh",
            mapOf("accesstoken" to access, "refreshtoken" to ok.str("refreshtoken"))).second
        assertEquals("success", refreshed.str("status"))
        val access2 = refreshed.str("accesstoken")
        assertNotEquals(access, access2)
        assertFalse(server.isAccessTokenValid(access))
        assertEquals("error", send("$p/rest/SUP/Auth/refresh", mapOf("refreshtoken" to ok.str("refreshtoken"))).second.str("status"))

        val logoutUrl = "$p/rest/api/LoginHistory/get?action=logout&hiscode=${ok.str("hiscode")}"
        assertEquals(401, send(logoutUrl, token = access).first)
        assertEquals("success", send(logoutUrl, token = access2).second.str("status"))
        assertFalse(server.isAccessTokenValid(access2))
        assertEquals(401, send(logoutUrl, token = access2).first)
    }

    @Test
    fun smsLoginUsesTheCodeSent() {
        assertTrue(send("$p/rest/SUP/Login/ChkSmsOpen?code=0001").second.getValue("Data").jsonPrimitive.boolean)
        assertEquals(true, send("$p/rest/Sup/Login/sendLoginCode?uCode=0001&phone=13800000002").second
            .getValue("Success").jsonPrimitive.boolean)
        val code = server.lastSmsCode("13800000002")
        assertNotNull(code)
        val form = mapOf("ucode" to "0001", "phone" to "13800000002", "phoneCode" to code!!)
        val res = send("$p/rest/api/kernelSessionNew", form).second
        assertEquals("lisi", res.str("userCode"))
        assertEquals("error", send("$p/rest/api/kernelSessionNew", form).second.str("status")) // code used up
    }
}
