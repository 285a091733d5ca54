package com.talvoria.nova.idcardreader

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.talvoria.app.shared.waitFor
import com.talvoria.nova.R
import com.talvoria.nova.jsplugin.IdCardReaderJsPlugin
import com.talvoria.nova.ui.TestActivity
import com.talvoria.nova.ui.idcardocr.CameraActivity
import com.talvoria.nova.webview.H5Page
import com.talvoria.nova.webview.X5WebViewActivity
import com.drarito.IdReader.domain.IdCard
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowNfcAdapter
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** 身份证读卡：读卡插件（AppIdCardReaderProviderPlugin）按设备选读卡器（HBY 为串口读卡器，其余 NFC 经 HolyReader），读卡测试页显示读卡结果 */
@RunWith(RobolectricTestRunner::class)
class IdCardReaderJobsTest {
    private val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    /** 如网页容器：按类型从 Koin 取插件，挂到页面的生命周期上 */
    private fun plugin() = get<IdCardReaderJsPlugin>(IdCardReaderJsPlugin::class.java, null) { parametersOf(page, page.lifecycle) }

    private fun IdCardReaderJsPlugin.call(data: String) = mutableListOf<String>().also { answers ->
        processData(data) { answers += it }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun scanIdCardPluginReadsWithTheDevicesReader() {
        // 其余设备：YfIDcardReader（NFC + HolyReader）；设备没有 NFC 时页面得到错误
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val plugin = plugin()
        val answers = plugin.call("""{"method":"startRead","readOneTime":true}""")
        assertSame(YfIDcardReader.INSTANCE, plugin.plugin.idCardReader)
        assertEquals(listOf("""{"isSuccess":false,"pluginId":"scanIDCard","permissionGranted":true,"errorMsg":"设备不支持NFC"}"""), answers)
        plugin.call("""{"method":"stopRead"}""")

        // HBY：串口读卡器（QsIdcardReader）；GPIO 替身上电失败给出提示，读卡器替身读不到卡，页面无应答
        ShadowBuild.setManufacturer("HBY")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://${page.packageName}/${R.raw.face_good}"), ShadowMediaPlayer.MediaInfo())
        val hby = plugin()
        assertEquals(emptyList<String>(), hby.call("""{"method":"startRead"}"""))
        assertSame(QsIdcardReader.INSTANCE, hby.plugin.idCardReader)
        assertEquals("身份证模块初始化失败", ShadowToast.getTextOfLatestToast())
        hby.call("""{"method":"stopRead"}""")
    }

    @Test
    fun cardTappedOnNfcReachesTheReaderOfThePageThatAskedForIt() {
        ShadowNfcAdapter.setNfcHardwareExists(true)
        val h5 = H5Page()
        h5.send(IdCardReaderJsPlugin.PLUGIN_NAME, """{"method":"startRead","readOneTime":true}""")
        shadowOf(Looper.getMainLooper()).idle()
        // scanIDCard 仍是拍照识别（OCR）
        h5.send("scanIDCard")
        assertEquals(CameraActivity::class.java.name, waitFor { shadowOf(h5.activity).nextStartedActivityForResult }.intent.component!!.className)
        // 系统按清单把 TECH_DISCOVERED 交给声明了它的页面，singleTop 的网页容器经 onNewIntent 收到
        val app = RuntimeEnvironment.getApplication()
        val tapped = Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
        val handlers = app.packageManager.queryIntentActivities(tapped, PackageManager.GET_META_DATA).map { it.activityInfo }
        val container = handlers.single { it.name == X5WebViewActivity::class.java.name }
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, container.launchMode)
        assertEquals(R.xml.nfc_tech_filter, container.metaData.getInt(NfcAdapter.ACTION_TECH_DISCOVERED))
        // 身份证（NfcB + IsoDep）：读卡交给 drarito 的原生引擎，引擎不在此处
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.NFC_B, TagTechnology.ISO_DEP), arrayOf(Bundle(), Bundle()), 0L)
        val engine = LinkedBlockingQueue<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> engine += e }
        try {
            h5.controller.newIntent(tapped.putExtra(NfcAdapter.EXTRA_TAG, tag))
            val absent = engine.poll(10, TimeUnit.SECONDS)
            assertTrue(absent is UnsatisfiedLinkError && absent.message!!.contains("ReadCardUtils.startReading"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun testScreenReadsACardAndShowsTheResult() {
        ShadowNfcAdapter.setNfcHardwareExists(false)
        val screen = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        val layout = screen.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        layout.getChildAt(0).performClick()   // 开始读取
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("""{"isSuccess":false,"pluginId":"pluginName","permissionGranted":true,"errorMsg":"设备不支持NFC","data":""}""",
            (layout.getChildAt(3) as TextView).text.toString())
    }

    @Test
    fun cardFieldsAreAnsweredInThePagesFormat() {
        val reader = YfIDcardReader().apply { init(page) }
        val card = IdCard().apply {
            name = "张三"; number = "11010119900101123X"; birthday = "1990年01月01日"; address = " 北京市 "
            issuing = "北京市公安局 "; issuingDate = "2010.01.01"; expiryDate = ""
        }
        val answer = reader.parse(card)
        assertEquals(listOf("19900101", "北京市", "北京市公安局", "20100101", "99991231", ""),
            listOf(answer.birthday, answer.address, answer.issueAuthority, answer.signDate, answer.expiryDate, answer.headimgPath))
    }
}
