package com.talvoria.app.shared.http

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.getSystemTimeInSecond
import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import io.ktor.http.headersOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/** 401 → /rest/SUP/Auth/refresh → 用新令牌重发一次 */
@RunWith(RobolectricTestRunner::class)
class ClientTest {

    @After
    fun tearDown() {
        // Koin and the override property are both JVM-wide, so each test clears them before the
        // next one runs.
        stopKoin()
        System.clearProperty(SERVER_OVERRIDE_PROPERTY)
    }

    @Test
    fun unauthorizedRefreshesTokenAndRetriesOnce() = runBlocking {
        val seen = mutableListOf<String>()
        // Records the method, path and Authorization header of each request, so the exact call
        // order can be checked.
        val engine = MockEngine { request ->
            seen += "${request.method.value} ${request.url.encodedPath} ${request.headers[HttpHeaders.Authorization]}"
            val json = headersOf(HttpHeaders.ContentType, "application/json")
            when {
                // Refresh succeeds regardless of its headers. Only "Bearer new" gets a 200 and
                // everything else gets a 401, so a retry with the old token would fail.
                request.url.encodedPath == "/rest/SUP/Auth/refresh" ->
                    respond("""{"status":"success","accesstoken":"new","refreshtoken":"r2"}""", HttpStatusCode.OK, json)
                request.headers[HttpHeaders.Authorization] == "Bearer new" -> respond("""{"ok":1}""", HttpStatusCode.OK, json)
                else -> respond("", HttpStatusCode.Unauthorized)
            }
        }
        // GlobalContext.get() below relies on Client having started Koin.
        val client = Client(engine)
        val koin = GlobalContext.get()
        koin.get<com.talvoria.app.shared.dao.CompanyDao>().putProductAddress("http://127.0.0.1:8080")
        koin.get<UserInfoDao>().apply {
            putAccessToken("old", getSystemTimeInSecond() + 600)
            putRefreshToken("r1", getSystemTimeInSecond() + 600)
        }

        val result = client.get<String>("http://127.0.0.1:8080/rest/api/AppOrg/get")

        assertEquals(StatusOr.Success::class, result::class)
        assertEquals("""{"ok":1}""", (result as StatusOr.Success).value)
        // Exactly three calls are made. The refresh carries no Authorization header, and the
        // original GET is retried only once.
        assertEquals(
            listOf(
                "GET /rest/api/AppOrg/get Bearer old",
                "POST /rest/SUP/Auth/refresh null",
                "GET /rest/api/AppOrg/get Bearer new",
            ), seen
        )
        // The refreshed token is written back to the stored user data.
        assertEquals("new", koin.get<UserInfoDao>().accessToken)
    }

    @Test
    fun fixedHostsGoToTheOverride() = runBlocking {
        // With the property set, a fixed host keeps its path but takes its scheme, host and port
        // from the override.
        System.setProperty(SERVER_OVERRIDE_PROPERTY, "http://127.0.0.1:9")
        val engine = MockEngine { request -> respond(request.url.toString(), HttpStatusCode.OK) }
        val result = Client(engine).get<String>("https://push.service.example/ngpush/v2/log/device/1", needToken = false)
        assertEquals("http://127.0.0.1:9/ngpush/v2/log/device/1", (result as StatusOr.Success).value)
    }
}
