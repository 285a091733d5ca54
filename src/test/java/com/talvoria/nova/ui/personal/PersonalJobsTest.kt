package com.talvoria.nova.ui.personal

import android.app.DownloadManager
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.waitUntil
import com.talvoria.nova.R
import com.talvoria.nova.jsplugin.NoticeSettingPlugin
import com.talvoria.nova.push.XiaomiMessageReceiver
import com.talvoria.nova.service.AndroidAutoClockService
import com.talvoria.nova.service.D6cForegroundService
import com.talvoria.nova.service.NGDownloadService
import com.talvoria.nova.ui.MainHomeActivity
import com.talvoria.nova.ui.MessageActivity
import com.talvoria.nova.ui.components.CommonSwitchView
import com.talvoria.nova.ui.components.NGFormInputView
import com.talvoria.nova.ui.homepage.current
import com.talvoria.nova.ui.homepage.home
import com.talvoria.nova.ui.homepage.item
import com.talvoria.nova.ui.homepage.open
import com.talvoria.nova.ui.homepage.tab
import com.talvoria.stub.server.NovaServer
import com.xiaomi.mipush.sdk.MiPushMessage
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.URLEncoder
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** 个人设置、消息设置、关于与反馈、推送与后台服务 */
@RunWith(RobolectricTestRunner::class)
class PersonalJobsTest {
    private val env = ServerTestEnv()

    @After
    fun tearDown() = env.stop()

    private fun loggedInHome(): MainHomeActivity {
        env.start(); env.loggedIn()
        return home()
    }

    private fun alerts() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()

    @Test
    fun personalSettingsAndMessageSwitchesAreKept() {
        val activity = loggedInHome()
        activity.tab(R.id.nav_mine)
        var personal = activity.open(R.id.personalFragment)
        personal.findViewById<View>(R.id.mea_status_field).performClick()
        alerts().last { it.listView != null }.listView.performItemClick(null, 1, 1L)
        personal.findViewById<View>(R.id.mea_auto_next_switch).performClick()
        val image = personal.findViewById<CommonSwitchView>(R.id.save_image_local_switch).isSelect
        personal.findViewById<View>(R.id.save_image_local_switch).performClick()
        personal = activity.open(R.id.personalFragment)
        assertEquals("全部显示", personal.findViewById<TextView>(R.id.mea_status_value).text)
        assertFalse(personal.findViewById<CommonSwitchView>(R.id.mea_auto_next_switch).isSelect)
        assertEquals(!image, personal.findViewById<CommonSwitchView>(R.id.save_image_local_switch).isSelect)
        // 再改状态：自动加载仍为关
        personal.findViewById<View>(R.id.mea_status_field).performClick()
        alerts().last { it.listView != null }.listView.performItemClick(null, 0, 0L)
        assertFalse(activity.open(R.id.personalFragment).findViewById<CommonSwitchView>(R.id.mea_auto_next_switch).isSelect)
        // 消息设置：关闭第一类消息的即时提醒并保存（ModuleSettingService）
        val message = activity.open(R.id.messageSetFragment)
        val list = message.findViewById<RecyclerView>(R.id.rv_message_setting)
        waitUntil { list.adapter!!.itemCount > 0 }
        list.item(0).findViewById<View>(R.id.btn_message_type_switch).performClick()
        message.findViewById<View>(R.id.tv_more).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        val again = activity.open(R.id.messageSetFragment).findViewById<RecyclerView>(R.id.rv_message_setting)
        waitUntil { again.adapter!!.itemCount > 0 }
        assertFalse(again.item(0).findViewById<CommonSwitchView>(R.id.btn_message_type_switch).isSelect)
    }

    @Test
    fun aboutShowsTheVersionChecksForUpdatesOpensTheIcpPageAndSendsFeedback() {
        val activity = loggedInHome()
        waitUntil { alerts().size == 1 } // 回到首页时的检查：可选更新 3.3.1
        activity.tab(R.id.nav_mine)
        val about = activity.open(R.id.aboutFragment)
        assertEquals("3.2.0 (build20260331)", about.findViewById<TextView>(R.id.about_icon_description).text)
        about.findViewById<View>(R.id.detect_update).performClick()
        waitUntil { alerts().size == 2 }
        about.findViewById<View>(R.id.about_app_filing).performClick()
        assertEquals("https://beian.miit.gov.cn/", shadowOf(activity).nextStartedActivity.getStringExtra("url"))
        // 反馈：内容为空不能提交
        about.findViewById<View>(R.id.feedback).performClick()
        val feedback = activity.current()
        val submit = feedback.findViewById<View>(R.id.btn_submit)
        assertFalse(submit.isEnabled)
        feedback.findViewById<NGFormInputView>(R.id.input_feedback_detail).text = "首页卡片加载慢"
        assertTrue(submit.isEnabled)
        feedback.findViewById<NGFormInputView>(R.id.input_feedback_email).text = "zhangsan@example.com"
        feedback.findViewById<NGFormInputView>(R.id.input_feedback_contact).text = "张三"
        submit.performClick()
        waitUntil { env.server.state.feedback.isNotEmpty() }
        val sent = env.server.state.feedback.single().mapValues { it.value.jsonPrimitive.content }
        assertTrue(sent["content"]!!.contains("首页卡片加载慢"))
        assertEquals("zhangsan@example.com" to "张三", sent["email"] to sent["contact"])
    }

    @Test
    fun pushRegistersTheBrandsDeviceAndANotificationOpensTheModule() {
        ShadowBuild.setBrand("HONOR")
        env.start(); env.loggedIn()
        val pushdata = """{"dir":"Ext","id":"A001"}"""
        val click = Intent().putExtra("pushdata", URLEncoder.encode(pushdata, "utf-8"))
        val message = Robolectric.buildActivity(MessageActivity::class.java, click).setup().get()
        val toHome = shadowOf(message).nextStartedActivity
        assertEquals(pushdata, toHome.getStringExtra("pushData"))
        val activity = Robolectric.buildActivity(MainHomeActivity::class.java, toHome).setup().get()
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("url")!!.contains("&pushdata="))
        // 荣耀设备：取得 token 并注册到推送服务器
        waitUntil { env.server.state.pushDevices.values.any { it["honorId"]?.jsonPrimitive?.content.orEmpty().startsWith("honor-") } }
        // 推送诊断：显示 token，重置推送服务逐步给出结果
        activity.tab(R.id.nav_mine)
        val diagnosis = activity.open(R.id.deviceInformationFragment)
        waitUntil { diagnosis.findViewById<NGFormInputView>(R.id.input_device_push_token).text.startsWith("[honor]honor-") }
        diagnosis.findViewById<View>(R.id.push_rest_bt).performClick()
        val info = diagnosis.findViewById<NGFormInputView>(R.id.push_reset_info)
        waitUntil { info.text.substringAfter("3. ", "").contains("返回结果") }
        assertTrue(info.text.contains("注册 honor 设备到推送服务器"))
        // 小米通知到达：内容为空的消息不使接收器崩溃
        XiaomiMessageReceiver().onNotificationMessageArrived(activity, MiPushMessage())
    }

    @Test
    fun downloadServiceQueuesTheUpdateOverWifiOnly() {
        // 进度经 DownloadManager 的查询游标读出：Robolectric 的游标不支持 isNull，进度无法在此驱动
        env.start(); env.loggedIn()
        val url = "${env.server.baseUrl}/download/mc/3.3.1/mc.apk"
        val intent = Intent().putExtra("url", url).putExtra("wifi_download_only", true)
        val service = Robolectric.buildService(NGDownloadService::class.java, intent).create().startCommand(0, 1).get()
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitUntil { manager.requestCount == 1 }
        val request = shadowOf(manager.getRequest(service.downloadId))
        assertTrue(request.uri.toString().startsWith("${env.server.baseUrl}/download/mc/3.3.1/mc-"))
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.allowedNetworkTypes)
    }

    @Test
    fun autoClockInPostsOnTheOfficeWifiInTimeOnly() {
        val seed = NovaServer.loadSeed()
        val c = seed.companies[0]
        val at = { m: Long -> LocalDateTime.now().plusMinutes(m).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) }
        env.start(seed.copy(companies = listOf(c.copy(clock = c.clock!!.copy(work = at(30), rest = at(510))))))
        env.loggedIn()
        fun clock(ssid: String, bssid: String): AndroidAutoClockService {
            val wifi = Bundle().apply { putString("SSID", ssid); putString("BSSID", bssid) }
            return Robolectric.buildService(AndroidAutoClockService::class.java, Intent().putExtra("WIFI_MESSAGE", wifi))
                .create().startCommand(0, 1).get()
        }
        val records = env.server.state.clockRecords
        val first = clock("TV-OFFICE", "00:11:22:33:44:55")
        waitUntil { first.job!!.isCancelled }
        assertEquals("1", records.first()["PhidNet"]!!.jsonPrimitive.content)
        // 已打过上班卡：不再提交
        val posted = records.size
        val again = clock("TV-OFFICE", "00:11:22:33:44:55")
        waitUntil { again.job!!.isCancelled }
        assertEquals(posted, records.size)
    }

    @Test
    fun noticeSettingStartsAndStopsTheOnDutyNotification() {
        env.start()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val plugin = NoticeSettingPlugin(activity, activity.activityResultRegistry)
        val answers = mutableListOf<String>()
        plugin.processData("""{"action":"put","onDuty":true}""") { answers += it }
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        val service = Robolectric.buildService(D6cForegroundService::class.java, started).create().get()
        assertEquals("值班中...", shadowOf(service).lastForegroundNotification.extras.getString(Notification.EXTRA_TEXT))
        plugin.processData("""{"action":"get"}""") { answers += it }
        plugin.processData("""{"action":"put","onDuty":false}""") { answers += it }
        assertEquals(D6cForegroundService::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStoppedService.component!!.className)
        assertEquals(listOf("""{"isSuccess":true}""", """{"onDuty":true,"isSuccess":true}""", """{"isSuccess":true}"""), answers)
    }
}
