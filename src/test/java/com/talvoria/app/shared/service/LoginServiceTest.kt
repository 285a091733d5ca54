package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.AuthenticationApi
import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 企业号设置、登录、令牌刷新、短信登录与登出：LoginService 经真实 HTTP 访问服务端替身 */
@RunWith(RobolectricTestRunner::class)
class LoginServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val server get() = env.server
    private val loginService: LoginService by inject()
    private val companyDao: CompanyDao by inject()
    private val userInfoDao: UserInfoDao by inject()
    private val account = NetcallAccount("0001", "正式帐套")

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun companyIdGivesAccountSetsAndProductAddress() = runBlocking {
        // getAccounts also stores the product address and enterprise info, which later calls
        // depend on.
        val res = loginService.getAccounts("TV00001")
        assertEquals(listOf("0001", "0002"), (res.accounts as StatusOr.Success).value.map { it.ucode })
        assertEquals(server.productAddress("TV00001"), companyDao.getProductAddress())
        assertEquals("TV00001", companyDao.getEnterpriseInfo()?.companyId)

        // An empty id and an unknown id both give Failure.NOT_FOUND.
        for (unknown in listOf("", "TV09999")) {
            val error = loginService.getAccounts(unknown).accounts as StatusOr.Error
            assertEquals(Failure.NOT_FOUND, error.failure)
        }
    }

    @Test
    fun passwordLoginStoresTokensAndWrongPasswordGivesServerMessage() {
        // The server's own message is passed through as the error message.
        val wrong = env.login(password = "wrong").success as StatusOr.Error
        assertEquals("用户名或密码错误", wrong.message)

        env.loggedIn()
        // Validity is checked by the server, not only by the local store.
        assertTrue(server.isAccessTokenValid(userInfoDao.getAccessToken()!!))
        assertEquals("zhangsan", userInfoDao.getUserName())
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() = runBlocking {
        env.loggedIn()
        // Stored already expired and rejected by the server, so logout must go through refresh and
        // a retry.
        userInfoDao.putAccessToken("stale\$zhangsan\$0", 0)
        val api: AuthenticationApi by inject()
        val res = api.logout(companyDao.getProductAddress()!!, "logout", userInfoDao.getHistoryCode()!!)
        // 401 → refresh → 重发成功（登出后新令牌随即失效）
        assertEquals("success", (res as StatusOr.Success).value.status)
        // The token stored by the refresh stays stored, because logging out through the API does
        // not clear it locally.
        assertNotEquals(null, userInfoDao.getAccessToken())
    }

    @Test
    fun smsCodeLoginThenLogout() = runBlocking {
        // SMS login needs the company, and then the account set, chosen first.
        loginService.getAccounts("TV00001")
        loginService.setCompanyLoginInfo(account)
        assertEquals(true, (loginService.isSupportSms("0001") as StatusOr.Success).value.data)
        assertTrue(loginService.sendSmsCode("13800000001", "0001") is StatusOr.Success)
        // The code is read from the server's record of the last SMS sent to that number. User name
        // and password stay empty.
        val bean = LoginBean("", "", phone = "13800000001", phoneCode = server.lastSmsCode("13800000001")!!)
        assertEquals(StatusOr.Success(true), loginService.loginWithCompanyId("TV00001", account, bean).success)
        val token = userInfoDao.getAccessToken()!!
        assertEquals("zhangsan", userInfoDao.getUserName())

        loginService.logout()
        // logout revokes the token on the server and also clears it locally.
        assertFalse(server.isAccessTokenValid(token))
        assertEquals(null, userInfoDao.getAccessToken())
    }
}
