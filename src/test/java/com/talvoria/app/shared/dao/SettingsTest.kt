package com.talvoria.app.shared.dao

import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.dao.platform.SecureKVStorage
import com.talvoria.app.shared.dao.platform.Setting
import com.talvoria.app.shared.domain.EnterpriseInfo
import com.talvoria.app.shared.getSystemTimeInSecond
import com.talvoria.app.shared.koin.shareDaoModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Restarts Koin on each call, so the second pair of DAOs are new singletons. Any value they
     * return must have been read back through Setting and SecureKVStorage rather than held in an
     * earlier object.
     */
    private fun daos(): Pair<CompanyDao, UserInfoDao> {
        // startKoin fails while a Koin context is already running, so the previous one is stopped
        // first.
        stopKoin()
        val koin = startKoin {
            modules(module {
                single { Setting(context) }
                single { SecureKVStorage(context) }
            }, shareDaoModule)
        }.koin
        return koin.get<CompanyDao>() to koin.get<UserInfoDao>()
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun companyAndUserSettingsAreKeptForANewInstance() {
        val (companyDao, userInfoDao) = daos()
        companyDao.putProductAddress("http://127.0.0.1:8080/product")
        companyDao.putNetCallAddress("http://127.0.0.1:8080/netcall")
        companyDao.putSocketAddress("ws://127.0.0.1:8080")
        companyDao.putEnterpriseInfo(EnterpriseInfo("Talvoria", "10001", "i8"))
        companyDao.putNetcallAccount(NetcallAccount("0001", "Main"))
        companyDao.setLoginType(1)
        companyDao.putClientId("C01")
        userInfoDao.putAccessToken("access", getSystemTimeInSecond() + 600)
        userInfoDao.putRefreshToken("refresh", getSystemTimeInSecond() + 600)
        userInfoDao.putAppSecret("secret")
        userInfoDao.putUserAgreement(true)
        userInfoDao.putAutoLogin(true)

        // This is a new Koin graph. Every assertion below reads what the first pair of DAOs
        // stored.
        val (company, user) = daos()
        assertEquals("http://127.0.0.1:8080/product", company.productAddress)
        assertEquals("http://127.0.0.1:8080/netcall", company.getNetCallAddress())
        assertEquals("ws://127.0.0.1:8080", company.getSocketAddress())
        assertEquals("10001", company.enterpriseInfo?.companyId)
        assertEquals("0001", company.netcallAccount?.ucode)
        assertEquals(1, company.getLoginType())
        assertEquals("C01", company.getServiceId())
        assertEquals("access", user.accessToken)
        assertEquals("refresh", user.refreshToken)
        assertEquals("secret", user.appSecret)
        assertTrue(user.getUserAgreement())
        assertTrue(user.getAutoLogin())
    }

    @Test
    fun expiredTokensAreNotReturnedAndLogoutClearsCompanyState() {
        val (companyDao, userInfoDao) = daos()
        // The expiry is one second in the past. getAccessToken then gives null, while
        // getExpiredAccessToken still returns the stored value.
        userInfoDao.putAccessToken("old", getSystemTimeInSecond() - 1)
        assertNull(userInfoDao.getAccessToken())
        assertEquals("old", userInfoDao.getExpiredAccessToken())

        companyDao.putDomain("chat.example")
        companyDao.removeLogoutInfo()
        // removeLogoutInfo leaves domain as the empty string, not null.
        assertEquals("", companyDao.domain)
    }
}
