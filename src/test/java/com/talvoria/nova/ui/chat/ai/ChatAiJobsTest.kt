package com.talvoria.nova.ui.chat.ai

import android.app.Activity
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.os.Looper
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.nova.R
import com.talvoria.nova.ui.chat.adapter.ChatMessageAdapter
import com.talvoria.nova.ui.chat.viewmodel.ChatMessageAudioRecordViewModel
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaExtractor
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** AI 助手：提问与回答、附件上传、语音输入（经 /recognize_speech/） */
@RunWith(RobolectricTestRunner::class)
class ChatAiJobsTest {
    private val env = ServerTestEnv()
    private lateinit var a: ChatAiActivity

    @Before
    fun setUp() {
        env.start().loggedIn()
        a = Robolectric.buildActivity(ChatAiActivity::class.java).setup().get()
    }

    @After
    fun tearDown() = env.stop()

    /** 等到消息列表有 n 条，返回各条内容 */
    private fun messages(n: Int): List<String?> {
        // Unlike await, this returns whatever list exists after 10 s rather than failing, so the
        // assertion shows what actually arrived.
        val end = System.currentTimeMillis() + 10_000
        val adapter = a.findViewById<RecyclerView>(R.id.chat_message_recyclerview).adapter as ChatMessageAdapter
        while (adapter.currentList.size < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20)
        }
        return adapter.currentList.map { it.messageBean?.msgContent }
    }

    @Test
    fun questionIsAnsweredAndEmptyQuestionNotSent() {
        a.findViewById<android.view.View>(R.id.chat_message_send_bt).performClick()
        // An empty question only shows a toast; nothing is added to the list.
        assertEquals("请输入发送内容", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.chat_message_send_text_et).setText("年假几天")
        a.findViewById<android.view.View>(R.id.chat_message_send_bt).performClick()
        assertEquals(listOf("年假几天", "关于“年假几天”：这是本机助手根据您的问题给出的回答。"), messages(2))
    }

    @Test
    fun attachedFileIsUploadedAndAnswered() {
        val f = File(a.filesDir, "报告.txt").apply { writeText("季度报告") }
        a.fileChoose.launch("*/*")
        val sa = shadowOf(a)
        sa.receiveResult(sa.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(f)))
        // 12 bytes: "季度报告" is four characters of three bytes each in UTF-8.
        assertEquals(listOf("报告.txt", "已收到文件 报告.txt（12 字节）"), messages(2))
    }

    @Test
    fun recordedClipIsRecognisedAndSentAsQuestion() {
        // 录音机交来的片段（AMR）；平台解码器按原样输出 PCM
        val clip = File(a.externalCacheDir, "1.voice").apply { writeText("x") }
        // The track is "audio/3gpp", 8000 Hz, mono; the decoder below is registered for the same
        // MIME type.
        val format = MediaFormat.createAudioFormat("audio/3gpp", 8000, 1)
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(clip.path), format, "请假流程".toByteArray())
        // The decoder copies each input buffer straight to its output, so the extracted bytes come
        // out as the "PCM".
        ShadowMediaCodec.addDecoder("audio/3gpp", ShadowMediaCodec.CodecConfig(64, 64) { i, o -> o.put(i) })
        val recorder = ViewModelProvider(a)[ChatMessageAudioRecordViewModel::class.java]
        recorder.initTipView()
        recorder.onFinish(Uri.fromFile(clip), 2)
        val m = messages(2)
        // The first message carries the byte count of the recognised clip, and the answer quotes
        // that message back.
        assert(m[0]!!.contains("字节语音") && m[1]!!.startsWith("关于“${m[0]}”")) { m.toString() }
    }
}
