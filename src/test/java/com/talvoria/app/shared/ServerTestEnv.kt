package com.talvoria.app.shared

import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.bean.LoginBean
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.d6c.D6cService
import com.talvoria.app.shared.http.SERVER_OVERRIDE_PROPERTY
import com.talvoria.app.shared.log.AliyunLogImpl
import com.talvoria.app.shared.service.*
import com.talvoria.nova.security.AESImplement
import com.talvoria.stub.server.NovaServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RuntimeEnvironment

/**
 * 测试环境：服务端替身 + initKoin（与 AppApplication 相同的共享模块，服务按 AppApplication 的 serviceModule 注册）。
 * 在 @Before 中 start()，@After 中 stop()。
 */
class ServerTestEnv : KoinComponent {
    lateinit var server: NovaServer

    /** 用户系统行为：不做设备验证，记录被动登出 */
    object Behavior : SystemBehavior {
        override var packageName = "com.talvoria.nova"
        override var needValidateUser = false
        var loggedOut = false
        override fun logout(callService: Boolean) { loggedOut = true }
    }

    fun start(seed: com.talvoria.stub.server.Seed = NovaServer.loadSeed()): ServerTestEnv {
        server = NovaServer.start(seed = seed)
        System.setProperty(SERVER_OVERRIDE_PROPERTY, server.baseUrl)
        val app = RuntimeEnvironment.getApplication()
        initKoin(AESImplement(), Behavior, AliyunLogImpl(app), "mc") {
            androidContext(app)
            modules(module {
                single { LoginService() }; single { DeviceAuthService() }; single { FileService() }
                single { KnowledgeShareService() }; single { ModuleMessageService() }; single { ModuleService() }
                single { PushService() }; single { StaffInfoService() }; single { InformListService() }
                single { ScanUploadService() }; single { VersionCheckService() }; single { OrgService() }
                single { ReportDataService() }; single { RightKeyService() }; single { TokenService() }
                single { ChangePasswordService() }; single { ChatService() }; single { ChatDBService() }
                single { ChatFileService() }; single { ChatHttpService() }; single { EventTrackingService() }
                single { BottomNavigationService() }; single { D6cService() }; single { SafetySettingService() }
                single { WarningMessageService() }; single { AttachmentService() }; single { ScanPCQRCodeLoginService() }
                single { VersionAdapterFactoryService() }; single { AutoClockService() }; single { RetrievePasswordService() }
                single { MultipleLanguageService() }; single { ChatAiService() }
            })
        }
        return this
    }

    fun stop() {
        stopKoin()
        server.stop()
        System.clearProperty(SERVER_OVERRIDE_PROPERTY)
    }

    /** 企业号 TV00001、帐套 0001 登录（如 ServerSettingFragment 与 LoginFragment 所做） */
    fun login(user: String = "zhangsan", password: String = "Passw0rd!", account: NetcallAccount = NetcallAccount("0001", "正式帐套")) =
        runBlocking {
            val loginService = get<LoginService>()
            loginService.getAccounts("TV00001")
            loginService.setCompanyLoginInfo(account)
            loginService.loginWithCompanyId("TV00001", account, LoginBean(user, password))
        }

    /** 登录并断言成功 */
    fun loggedIn(user: String = "zhangsan", password: String = "Passw0rd!") {
        assertEquals(StatusOr.Success(true), login(user, password).success)
    }
}
