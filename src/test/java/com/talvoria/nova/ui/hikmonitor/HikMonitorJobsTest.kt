package com.talvoria.nova.ui.hikmonitor

import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import androidx.activity.ComponentActivity
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.service.VideoSurveillanceService
import com.talvoria.nova.R
import com.talvoria.nova.jsplugin.HikCameraPreviewJsPlugin
import com.talvoria.nova.ui.chat.row
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 监控预览：H5 插件打开 HikMonitorActivity，取预览地址起播与离开时停止；云台指令与截图列表 */
@RunWith(RobolectricTestRunner::class)
class HikMonitorJobsTest {
    /**
     * Each test gets its own server, started before the test and stopped after it.
     */
    private val env = ServerTestEnv()

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    private fun settle(done: () -> Boolean) {
        // Polls up to 200 times with a 25 ms sleep, about 5 s in all, draining the main looper
        // each round. On timeout it returns quietly and the next assertion reports the failure.
        repeat(200) { shadowOf(Looper.getMainLooper()).idle(); if (done()) return; Thread.sleep(25) }
    }

    /** 如 H5 页调用 hikVisionPreview：插件启动监控页，监控页按请求起播 */
    private fun openFromPlugin(login: Boolean = true): HikMonitorActivity {
        if (login) env.loggedIn()
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The plugin comes from Koin with the page and its lifecycle as parameters. It receives
        // the monitor JSON the way an H5 call sends it.
        get<HikCameraPreviewJsPlugin>(HikCameraPreviewJsPlugin::class.java, null) { parametersOf(page, page.lifecycle) }.processData(
            """{"monitor":{"appkey":"k1","secret":"s1","ip":"10.1.1.1","port":443,"deviceCode":"cam01","id":"v1","name":"东门"}}""") {}
        shadowOf(Looper.getMainLooper()).idle()
        // The plugin only starts an intent. The monitor activity is built from that same intent,
        // so it sees the same extras.
        return Robolectric.buildActivity(HikMonitorActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
    }

    @Test
    fun pluginOpensMonitorWhichStartsThePreviewAndStopsOnLeaving() {
        val activity = openFromPlugin()
        assertEquals("东门", activity.binding.monitorName.text.toString())
        // 预览地址取自服务端，播放器以它起播；流客户端（设备流）替身无会话，播放器报告失败
        settle { activity.viewModel.playStatus.value == PlayStatus.FAIL }
        assertEquals(PlayStatus.FAIL, activity.viewModel.playStatus.value)
        // -1 is the code the player reports for the failed start.
        assertEquals("播放失败(-1)", activity.viewModel.errorMsg.value)
        // 离开时画面纹理销毁，播放停止
        activity.onSurfaceTextureDestroyed(SurfaceTexture(false))
        settle { activity.viewModel.playStatus.value == PlayStatus.IDLE }
        assertEquals(PlayStatus.IDLE, activity.viewModel.playStatus.value)
    }

    @Test
    fun ptzCommandIsSentAndUploadedSnapshotIsListed() {
        val activity = openFromPlugin()
        // 云台：画面上滑动开始/停止转动（PlayTextureView 的回调）
        activity.viewModel.controlCamera(0, "LEFT")
        // Each command is awaited before the next is sent, so the recorded order is fixed.
        settle { env.server.state.cameraCommands.size == 1 }
        activity.viewModel.controlCamera(1, "LEFT")
        settle { env.server.state.cameraCommands.size == 2 }
        assertEquals(listOf("cam01/LEFT/0", "cam01/LEFT/1"), env.server.state.cameraCommands)
        // 未播放时不截图
        activity.binding.takePicture.performClick()
        assertEquals("视频未播放", activity.viewModel.errorMsg.value)
        // 截图如 capture 所做上传（解码器替身截不出图）：只列在上传当天，带上传时间
        runBlocking { get<VideoSurveillanceService>(VideoSurveillanceService::class.java).uploadVideoPic("1.jpg", "v1", flowOf(byteArrayOf(1, 2, 3))) }
        val today = activity.binding.datePicker.text.toString()
        var loads = 0
        // Observing delivers the current value at once, so loads are counted relative to the count
        // taken here.
        activity.viewModel.videoListData.observe(activity) { loads++ }
        val shown = loads
        activity.binding.lastDay.performClick()
        // One day back the list is empty, because a snapshot is listed only on the day it was
        // uploaded.
        settle { loads == shown + 1 }
        assertEquals(0, activity.viewModel.videoListData.value!!.picList.size)
        activity.binding.nextDay.performClick()
        settle { loads == shown + 2 }
        val pic = activity.viewModel.videoListData.value!!.picList.single()
        // AQID is Base64 for the bytes 1, 2, 3. Only the date part of the upload time is compared
        // with the date shown.
        assertEquals("AQID" to today, pic.picData to pic.datetime.substringBefore(' '))
        // 点选截图显示工具栏菜单项，点画面隐藏
        val item = activity.binding.hikToolBar.menu.getItem(0)
        activity.row(R.id.view_pic_recycler, 0).findViewById<View>(R.id.video_picture).performClick()
        assertTrue(item.isVisible)
        activity.binding.root.performClick()
        assertFalse(item.isVisible)
    }

    @Test
    fun monitorSwitchDateAndMissingServerRules() {
        val activity = openFromPlugin(login = false)
        // 未登录没有产品服务器地址：取不到预览地址
        settle { activity.viewModel.playStatus.value == PlayStatus.FAIL }
        assertEquals("服务器地址不存在", activity.viewModel.errorMsg.value)
        // 只有一个监控点：前后切换都给出提示
        activity.binding.videoNextBtn.performClick()
        assertEquals("已经是最后一个监控点", activity.viewModel.errorMsg.value)
        activity.binding.videoLastBtn.performClick()
        assertEquals("已经是第一个监控点", activity.viewModel.errorMsg.value)
        // 日期前后翻一天
        activity.viewModel.datePickerTime.value = "2024-03-01"
        activity.binding.lastDay.performClick()
        // Stepping back from the first of March in a leap year must land on the 29th of February.
        assertEquals("2024-02-29", activity.binding.datePicker.text.toString())
        activity.binding.nextDay.performClick()
        // Two steps forward: one returns to the start day, the second goes one past it.
        activity.binding.nextDay.performClick()
        assertEquals("2024-03-02", activity.binding.datePicker.text.toString())
    }
}
