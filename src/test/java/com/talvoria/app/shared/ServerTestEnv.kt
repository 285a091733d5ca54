package com.talvoria.app.shared

import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.http.SERVER_OVERRIDE_PROPERTY
import com.talvoria.app.shared.service.*
import com.talvoria.stub.server.NovaServer
import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * 测试环境：服务端替身；Koin 由 AppApplication.onCreate 启动（服务、JS 插件按它的模块注册）。
 * 在 @Before 中 start()，@After 中 stop()。
 */
class ServerTestEnv : KoinComponent {
    lateinit var server: NovaServer

    fun start(seed: com.talvoria.stub.server.Seed = NovaServer.loadSeed()): ServerTestEnv {
        server = NovaServer.start(seed = seed)
        // Points the app's HTTP client at the stub server. It must be set before any request is
        // made.
        System.setProperty(SERVER_OVERRIDE_PROPERTY, server.baseUrl)
        return this
    }

    fun stop() {
        // Koin is stopped so that the next test's AppApplication can start it again.
        stopKoin()
        server.stop()
        // Cleared so that later tests do not reach a stopped server.
        System.clearProperty(SERVER_OVERRIDE_PROPERTY)
    }

    /** 企业号 TV00001、帐套 0001 登录（如 ServerSettingFragment 与 LoginFragment 所做） */
    fun login(user: String = "zhangsan", password: String = "Passw0rd!", account: NetcallAccount = NetcallAccount("0001", "正式帐套")) =
        runBlocking {
            val loginService = get<LoginService>()
            // Accounts are fetched first, as the login screens do, before one is chosen.
            loginService.getAccounts("TV00001")
            loginService.setCompanyLoginInfo(account)
            loginService.loginWithCompanyId("TV00001", account, LoginBean(user, password))
        }

    /** 登录并断言成功 */
    fun loggedIn(user: String = "zhangsan", password: String = "Passw0rd!") {
        assertEquals(StatusOr.Success(true), login(user, password).success)
    }
}

/** 让主线程与网络协程往前走，直到 [get] 给出值（最多 20 秒） */
fun <T> waitFor(get: () -> T?): T {
    val end = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        get()?.let { return it }
        // Checked after get(), so a value ready at the deadline is still returned. A timeout
        // throws IllegalStateException.
        check(System.currentTimeMillis() < end) { "等待超时" }
        Thread.sleep(20)
    }
}

/**
 * takeIf turns false into null, so waitFor keeps polling until done() is true.
 */
fun waitUntil(done: () -> Boolean) = waitFor { done().takeIf { it } }
