package com.talvoria.nova.webview

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.KeyEvent
import android.webkit.WebChromeClient
import androidx.appcompat.app.AppCompatActivity
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.toModuleEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** H5 容器：模块在 X5WebViewActivity 中按模块设置的地址打开；返回键与前后台切换通知页面；拍照的文件选择交回所拍照片 */
@RunWith(RobolectricTestRunner::class)
class WebContainerJobsTest {
    private val env = ServerTestEnv()

    @Before
    fun setUp() { env.start(); env.loggedIn() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun moduleOpensWithItsUrlOnTheSystemAndX5WebViews() {
        val moduleService = get<ModuleService>(ModuleService::class.java)
        runBlocking { moduleService.getServerModuleSet() }
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        ModelCardUtils.enterModel(home, home, moduleService.getModuleByModuleCode("M03")!!.toModuleEntity(""))
        val intent = waitFor { shadowOf(home).nextStartedActivity }!!
        val url = intent.getStringExtra("url")!!
        assertTrue(url, url.startsWith(ModelCardUtils.getModuleResourceUrl("M03")))
        // 存储的 Chrome 版本低于 89：系统 WebView（nav_webview）
        val page = H5Page(intent)
        assertTrue(shadowOf(page.web).lastLoadedUrl.startsWith(url))
        get<UserInfoDao>(UserInfoDao::class.java).putWebviewChromeVersion(120)
        val x5 = H5Page(intent).fragment as X5WebViewFragment
        assertTrue(x5.mWebView.url!!.startsWith(url))
    }

    @Test
    fun backKeyAndForegroundBackgroundReachThePage() {
        val page = H5Page()
        fun event() = waitFor { page.sent()?.optString("handlerName")?.ifEmpty { null } }
        shadowOf(page.web).webViewClient.onPageFinished(page.web, "http://127.0.0.1/h5/index.html")
        page.activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertEquals("backEvent", event())
        page.controller.pause().stop()
        assertEquals("onViewSwitchToBackground", event())
        page.controller.start().resume()
        assertEquals("onViewSwitchToForeground", event())
    }

    @Test
    fun fileInputThatCapturesGetsTheTakenPhoto() {
        val page = H5Page()
        var files: Array<Uri>? = null
        val capture = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = true
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }
        assertTrue(shadowOf(page.web).webChromeClient!!.onShowFileChooser(page.web, { files = it }, capture))
        val camera = page.result(null)
        assertEquals(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), files!!.single())
    }
}
