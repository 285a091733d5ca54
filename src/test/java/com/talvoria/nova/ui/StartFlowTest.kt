package com.talvoria.nova.ui

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.waitFor
import com.talvoria.app.shared.waitUntil
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.mc.ui.MCLoginFragment
import com.talvoria.nova.R
import com.talvoria.nova.ui.components.NGFormSelectView
import com.talvoria.nova.ui.components.NGGridNumberInput
import com.talvoria.nova.ui.login.LoginActivity
import com.talvoria.nova.ui.login.ServerSettingFragment
import com.talvoria.nova.ui.login.homeStarted
import com.talvoria.nova.ui.login.pick
import com.talvoria.nova.ui.login.screen
import com.talvoria.stub.server.NovaServer
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** 程序启动：AppApplication 的 Koin 与清单中的组件，新用户从启动页走到首页 */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest : KoinComponent {
    private val env = ServerTestEnv()

    @After
    fun tearDown() = env.stop()

    /** [from] 启动的下一个页面（须为 [type]），按其 Intent 打开 */
    private fun <T : Activity> next(from: Activity, type: Class<T>): T {
        // Waits for the start, then checks which activity it was before building it.
        val intent = waitFor { shadowOf(from).nextStartedActivity }
        assertEquals(type.name, intent.component!!.className)
        println("→ ${type.simpleName}")
        // Built from the received Intent, so its extras reach the new activity.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun newUserAgreesSetsTheCompanyLogsInAndLandsOnHome() {
        // 企业号输入框为六格
        env.start(NovaServer.loadSeed().let { s -> s.copy(companies = s.companies.map { it.copy(companyId = "TV0001") }) })
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        println("→ SplashActivity：用户服务协议与隐私保护")
        // Accepts the user agreement and privacy dialog shown by the splash screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_positive).performClick()
        val loginActivity = next(splash, LoginActivity::class.java)
        val setting = waitFor { (loginActivity.screen as? ServerSettingFragment)?.view }
        println("→ ServerSettingFragment")
        setting.findViewById<NGGridNumberInput>(R.id.company_num).setComponentData("TV0001")
        setting.findViewById<NGFormSelectView>(R.id.account_view).pick(0)
        setting.findViewById<View>(R.id.confirm_button).performClick()
        val login = waitFor { loginActivity.screen as? MCLoginFragment }
        println("→ MCLoginFragment")
        // Waits for the view model's support check to answer before the form is filled in.
        waitUntil { login.viewModel.isSupportPhoneLogin.value != null }
        login.binding.loginCb.performClick()
        login.binding.userno.setText("zhangsan"); login.binding.password.setText("Passw0rd!")
        login.loginExtraLayoutBinding.projectUnit.pick(0)
        login.binding.loginBtn.performClick()
        val home = next(loginActivity, MainHomeActivity::class.java)
        // The tab menu is filled in later; this waits until it has items.
        val tabs = waitFor { home.findViewById<BottomNavigationView>(R.id.main_bottom_nav_view).menu.takeIf { it.size() > 0 } }
        println("→ 首页标签：" + (0 until tabs.size()).joinToString { tabs.getItem(it).title!! })
        val root = home.window.decorView
        // Needs the native graphics mode on this test to hold real pixels; the file is written
        // under target/.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
        File("target/start-flow-home.png").outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("→ 截图：target/start-flow-home.png")
        assertEquals("0001", get<CompanyDao>().getNetcallAccount()?.ucode)
    }

    @Test
    fun splashRefusalClosesTheAppAndAutoLoginGoesHome() {
        env.start()
        val refused = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Refusing the agreement closes the splash screen.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_negative).performClick()
        assertTrue(refused.isFinishing)

        env.loggedIn()
        // With the agreement already stored and a logged-in user, the splash screen shows no
        // dialog and goes on to the home page.
        get<UserInfoDao>().putUserAgreement(true)
        homeStarted(Robolectric.buildActivity(SplashActivity::class.java).setup().get())
    }
}
