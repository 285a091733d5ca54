package com.talvoria.nova.ui.hikmonitor

import com.hikvision.hatomplayer.DefaultHatomPlayer
import com.hikvision.hatomplayer.PlayCallback.Status
import com.hikvision.hatomplayer.PlayConfig
import com.hikvision.hatomplayer.core.JPEGData
import com.hikvision.hatomplayer.core.StreamType
import com.hikvision.hatomplayer.util.PlayerFileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** 内置 HatomPlayer 的规则：DefaultHatomPlayer 的状态报告，PlayerFileUtils 按给定路径建文件 */
@RunWith(RobolectricTestRunner::class)
class HatomPlayerTest {
    @get:Rule
    val dir = TemporaryFolder()

    @Test
    fun playerReportsEachStateChange() {
        val states = mutableListOf<String>()
        val player = DefaultHatomPlayer()
        player.setPlayConfig(PlayConfig())
        player.setPlayStatusCallback { status, code -> states += "$status:$code" }
        // 未设地址不能起播
        assertEquals("url is null,you should setDataSource() before play", runCatching { player.start() }.exceptionOrNull()?.message)
        player.setDataSource("rtsp://127.0.0.1/preview", null)
        player.start()              // 流客户端替身无会话
        player.pause(); player.resume(); player.stop()
        player.headData(byteArrayOf(1), 1, StreamType.STREAM_REAL_PLAY)   // 解码器不接受流头：停止并报失败
        player.onError(StreamType.STREAM_REAL_PLAY, 7)
        player.onPlaybackFinish()
        player.playFile("/sdcard/a.mp4")   // 解码器无端口
        // pause, resume and stop add no entries. Each failure and the finish report -1, and
        // onError passes its own code through.
        assertEquals(listOf("FAILED:-1", "FAILED:-1", "EXCEPTION:7", "FINISH:-1", "FAILED:-1"), states)
        // -1: there is no decoder port, so nothing is captured.
        assertEquals(-1, player.screenshot(dir.root.path + "/s.jpg", null))
    }

    @Test
    fun fileUtilsWriteUnderTheGivenName() {
        // mJpegSize is 3 while the buffer holds 4 bytes, so only the first three bytes are
        // written.
        val jpeg = JPEGData().apply { mJpegBuffer = byteArrayOf(9, 8, 7, 6); mJpegSize = 3 }
        val path = dir.root.path + "/2024-01-01_cam01.jpg"
        assertTrue(PlayerFileUtils.saveJpeg(path, jpeg))
        assertEquals(listOf<Byte>(9, 8, 7), java.io.File(path).readBytes().toList())
        // With an empty path no file can be made: saveJpeg returns false and createNewFile returns
        // null.
        assertFalse(PlayerFileUtils.saveJpeg("", jpeg))
        assertEquals(null, PlayerFileUtils.createNewFile(""))
        // 缩略图须有原图尺寸
        assertFalse(PlayerFileUtils.saveThumbnail(dir.root.path + "/t.jpg", jpeg))
    }
}
