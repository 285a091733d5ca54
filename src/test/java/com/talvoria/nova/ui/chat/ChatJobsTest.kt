package com.talvoria.nova.ui.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.nova.R
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.config.ReceiveShareEntity
import com.talvoria.nova.ui.PreviewFileActivity
import com.talvoria.nova.webview.PreviewFileFragment
import com.talvoria.nova.webview.clearFileProviderRoots
import com.talvoria.nova.ui.ReceiveSharedActivity
import com.talvoria.nova.ui.chat.domain.MessageVo
import com.talvoria.nova.ui.chat.viewmodel.ChatMessageAudioRecordViewModel
import com.talvoria.nova.ui.components.NGFormFieldView
import com.talvoria.nova.ui.homepage.adapter.MessageListAdapter
import com.talvoria.nova.ui.persondetail.PersonDetailActivity
import java.io.File
import com.talvoria.nova.message.ChatMessageManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** 通讯录与聊天：经服务端替身（HTTP 与 IM WebSocket），另一方为李四 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private val env = ServerTestEnv()

    @Before
    fun setUp() {
        // Runs before env.start() so no FileProvider root from the previous test is left in place
        // when this test's screens first resolve file URIs.
        clearFileProviderRoots() // FileProvider 记着前一个测试的目录
        env.start().loggedIn()
    }

    @After
    fun tearDown() = env.stop()

    /**
     * takeIf turns an empty list into null, so await keeps polling until the contact list has
     * loaded.
     */
    private fun Activity.contacts() = await { list(R.id.contact_recyclerView).items<Contact>().map { it.name }.takeIf { it.isNotEmpty() } }
    /** 会话中的消息（不计时间行） */
    private fun Activity.messages(n: Int) = await {
        // Rows without a messageBean and SUBJECT rows are dropped. This returns once at least n
        // remain, so the result can hold more than n.
        list(R.id.chat_message_recyclerview).items<MessageVo>().mapNotNull { it.messageBean?.takeIf { m -> m.msgType != MessageType.SUBJECT } }.takeIf { it.size >= n }
    }
    /**
     * Sets the text first, then clicks, because the send button reads whatever is in the input at
     * click time.
     */
    private fun Activity.send(text: String) {
        findViewById<EditText>(R.id.chat_message_send_text_et).setText(text)
        findViewById<View>(R.id.chat_message_send_bt).performClick()
    }

    /** 在 launch 出的选择界面中选回 data */
    private fun Activity.pick(launch: () -> Unit, data: Intent) {
        launch()
        // receiveResult must get the very Intent that was started for result, so launch() has to
        // run first. nextStartedActivityForResult also takes that Intent off the queue.
        shadowOf(this).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_OK, data) }
    }

    /**
     * Skips non-message packets and the server's "sendreply" packets. Each call takes the next
     * matching packet from lisi's queue, so two calls read two separate messages.
     */
    private fun Activity.sent(lisi: Peer) = lisi.next { it.str("packettype") == "message" && it.str("typeofmessage") != "sendreply" }.str("typeofmessage")

    private fun chatWithLisi() = Robolectric.buildActivity(ChatMessageActivity::class.java,
        Intent().putExtra("fromTo", "lisi").putExtra("fromName", "李四")).setup().get()

    @Test
    fun orgTreeSearchAndPersonCard() {
        val a = navHost(R.id.nav_contact)
        assertEquals(listOf("北京分公司", "张三"), a.contacts())
        a.row(R.id.contact_recyclerView, 0).findViewById<View>(R.id.contact_layout).performClick()
        // Tapping the branch reloads the list asynchronously, so this waits until it differs from
        // the top level before reading it.
        assertEquals(listOf("李四"), await { a.contacts().takeIf { it != listOf("北京分公司", "张三") } })
        a.findViewById<EditText>(R.id.contacts_search_et).setText("张")
        // Waits for the search result to replace the previous list rather than reading a stale
        // one.
        assertEquals(listOf("张三"), await { a.contacts().takeIf { it != listOf("李四") } })
        a.findViewById<EditText>(R.id.contacts_search_et).setText("李")
        // Makes sure the search has settled, so row 0 below is 李四.
        await { a.contacts().takeIf { it == listOf("李四") } }
        a.row(R.id.contact_recyclerView, 0).findViewById<View>(R.id.contact_layout).performClick()

        // 人员名片：拨号、短信、发消息
        val card = Robolectric.buildActivity(PersonDetailActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val phone = card.findViewById<NGFormFieldView>(R.id.person_detail_phone)
        await { phone.fieldValue.takeIf { it.isNotEmpty() } }
        // Each pass reopens the phone dialog: choice 0 dials and choice 1 texts, giving the "tel:"
        // and "smsto:" URIs checked below.
        val opened = (0..1).map { choice ->
            phone.findViewById<View>(R.id.value).performClick()
            // The dialog's list gets no layout pass on its own, and without one
            // findViewHolderForAdapterPosition returns null.
            ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.dialog_recycler_view).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                .findViewHolderForAdapterPosition(choice)!!.itemView.findViewById<View>(R.id.message).performClick()
            shadowOf(card).nextStartedActivity.data.toString()
        }
        assertEquals(listOf("tel:13800000002", "smsto:13800000002"), opened)
        card.findViewById<View>(R.id.person_detail_send_message_bt).performClick()
        val chat = shadowOf(card).nextStartedActivity.getParcelableArrayListExtra<ShortContactVo>("shortContactVoList")!!.single()
        assertEquals("李四", chat.name)
        // 李四的档案有权限码：工具栏显示查看档案，点它进入 CUSTOMD 模块
        val menu = card.findViewById<Toolbar>(R.id.person_detail_toolbar).menu
        // The item only becomes visible once the archive permission code has arrived, so this
        // waits before triggering it.
        await { menu.findItem(R.id.person_detail_view_doc).takeIf { it.isVisible } }
        menu.performIdentifierAction(R.id.person_detail_view_doc, 0)
        val url = await { shadowOf(card).nextStartedActivity }.getStringExtra("url")!!
        assertTrue(url, url.contains("module=CUSTOMD") && url.contains("&pushdata="))
    }

    @Test
    fun oneToOneChatTextFileIncomingUnreadAndRead() {
        imConnected()
        val lisi = Peer(env.server.socketAddress)
        lisi.say("m1", "在吗")
        val home = navHost(R.id.nav_message)
        val record = await { home.list(R.id.contact_recyclerView).items<MessageRecordListBean>().firstOrNull { it.newMessage == "在吗" } }
        // One incoming message on a conversation that was never opened gives an unread total of 1.
        assertEquals("lisi" to 1L, record.toShortName to record.unreadTotal)

        (home.list(R.id.contact_recyclerView).adapter as MessageListAdapter).clickTap!!(record)
        val chat = Robolectric.buildActivity(ChatMessageActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        assertEquals(listOf("在吗"), chat.messages(1).map { it.msgContent })
        // Opening the chat sends a "read" receipt whose packetid lists m1.
        assertTrue("m1" in lisi.next { it.str("typeofmessage") == "read" }.str("packetid"))

        chat.send("在的")
        assertEquals("在的", lisi.next { it.str("packettype") == "message" }.str("body"))
        val f = File(chat.filesDir, "方案.docx").apply { writeText("方案") }
        chat.pick({ chat.fileChoose.launch("*/*") }, Intent().setData(Uri.fromFile(f)))
        assertEquals("file", chat.sent(lisi))
        // Three messages: the incoming one, the text reply and the file.
        assertEquals(3, chat.messages(3).size)
    }

    @Test
    fun incomingPictureWithoutASizeIsShown() {
        imConnected()
        // An image message with no size fields; the row must still be laid out and visible.
        Peer(env.server.socketAddress).say("m2", "a.jpg", "image")
        val chat = chatWithLisi()
        assertEquals(listOf(MessageType.IMAGE), chat.messages(1).map { it.msgType })
        val i = chat.list(R.id.chat_message_recyclerview).items<MessageVo>().indexOfFirst { it.messageBean?.msgType == MessageType.IMAGE }
        assertTrue(chat.row(R.id.chat_message_recyclerview, i).isShown)
    }

    @Test
    fun voiceMessageSentAndListed() {
        imConnected()
        val lisi = Peer(env.server.socketAddress)
        val chat = chatWithLisi()
        // 录音机录完一段语音
        val clip = File(chat.externalCacheDir, "2.voice").apply { writeBytes(ByteArray(64)) }
        // Drives the recorder's finish path with a prepared file instead of the microphone.
        ViewModelProvider(chat)[ChatMessageAudioRecordViewModel::class.java].apply { initTipView(); onFinish(Uri.fromFile(clip), 3) }
        assertEquals("audio", chat.sent(lisi))
        assertEquals(listOf(MessageType.AUDIO), chat.messages(1).map { it.msgType })
    }

    @Test
    fun videoMessageRecordedSentAndListed() {
        imConnected()
        val lisi = Peer(env.server.socketAddress)
        val chat = chatWithLisi()
        // Without CAMERA granted, the video button would stop at a permission request instead of
        // starting capture.
        shadowOf(chat.application).grantPermissions(Manifest.permission.CAMERA)
        // Opens the extras panel. The video button appears later, hence the await.
        chat.onChatAdd(View(chat))
        await { chat.findViewById<View>(R.id.chat_message_video_bt) }.performClick()
        // 相机把录好的视频写到给定地址
        val capture = shadowOf(chat).nextStartedActivityForResult.intent
        // Plays the camera's part by writing the clip to the URI passed in EXTRA_OUTPUT. The
        // result Intent can be empty because the output is already at that URI.
        chat.contentResolver.openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(ByteArray(64)) }
        shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, Intent())
        assertEquals("video", chat.sent(lisi))
        assertEquals(listOf(MessageType.VIDEO), chat.messages(1).map { it.msgType })
    }

    @Test
    fun picturesPickedInTheSystemGallerySentAsImages() {
        imConnected()
        val lisi = Peer(env.server.socketAddress)
        val chat = chatWithLisi()
        chat.onChatAdd(View(chat))
        val pictures = await { chat.findViewById<View>(R.id.chat_message_image_bt) }
        // 取消的选择什么也不发；再选两张
        pictures.performClick()
        // Cancels with null data. If the cancel sent anything, it would be the first packet seen
        // at the assertion below, and that assertion would fail.
        shadowOf(chat).apply { receiveResult(nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
        val uris = listOf("a.jpg", "b.jpg").map { name ->
            val f = File(chat.cacheDir, name).apply { outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) } }
            // The authority must match the app's declared provider, or getUriForFile throws.
            FileProvider.getUriForFile(chat, "com.talvoria.nova.provider", f)
        }
        // Two picks are passed as ClipData items, as a multi-select gallery returns them.
        chat.pick({ pictures.performClick() }, Intent().apply { clipData = ClipData.newRawUri("", uris[0]).apply { addItem(ClipData.Item(uris[1])) } })
        assertEquals(listOf("image", "image"), listOf(chat.sent(lisi), chat.sent(lisi)))
        assertEquals(listOf(MessageType.IMAGE, MessageType.IMAGE), chat.messages(2).map { it.msgType })
    }

    @Test
    fun sharedFileGoesIntoAChatAndIsPreviewed() {
        imConnected()
        val lisi = Peer(env.server.socketAddress)
        lisi.say("m1", "发我合同")
        val manager = GlobalContext.get().get<ChatMessageManager>()
        // Waits until the incoming message is stored, so lisi is listed among recent chats on the
        // choice screen.
        await { runBlocking { manager.queryChatHistoryMessage("lisi") }.takeIf { it.isNotEmpty() } }
        val f = File(RuntimeEnvironment.getApplication().filesDir, "合同.pdf").apply { writeText("%PDF-1.4") }
        val share = Robolectric.buildActivity(ReceiveSharedActivity::class.java, Intent(Intent.ACTION_SEND).setData(Uri.fromFile(f))).setup().get()
        val toChat = await { share.list(R.id.receive_share_list_view).items<ReceiveShareEntity>().indexOfFirst { it.type == "chat" }.takeIf { it >= 0 } }
        share.row(R.id.receive_share_list_view, toChat).findViewById<View>(R.id.share_to).performClick()
        share.through(ChatChoiceActivity::class.java) { choice -> // 最近会话中选李四
            val recent = choice.list(R.id.choice_contacts_recyclerview)
            val record = await { recent.items<MessageRecordListBean>().firstOrNull { it.toShortName == "lisi" } }
            (recent.adapter as MessageListAdapter).clickTap!!(record)
        }
        assertEquals("file", share.sent(lisi))
        // The share screen finishes only after sending; this waits for that.
        await { share.takeIf { it.isFinishing } }

        // 会话中点开文件消息预览
        val chat = chatWithLisi()
        val rows = chat.list(R.id.chat_message_recyclerview)
        // The history loads asynchronously; this waits until a FILE row exists.
        val i = await { rows.items<MessageVo>().indexOfFirst { it.messageBean?.msgType == MessageType.FILE }.takeIf { it >= 0 } }
        chat.row(R.id.chat_message_recyclerview, i).findViewById<View>(R.id.send_file_layout).performClick()
        val preview = Robolectric.buildActivity(PreviewFileActivity::class.java, shadowOf(chat).nextStartedActivity).setup().get()
        assertTrue(await { preview.supportFragmentManager.findFragmentById(R.id.fragment_layout) } is PreviewFileFragment)
    }

    @Test
    fun messageListStickToTopAndDelete() {
        imConnected()
        Peer(env.server.socketAddress).say("m1", "在吗")
        val home = navHost(R.id.nav_message)
        fun record() = home.list(R.id.contact_recyclerView).items<MessageRecordListBean>().firstOrNull { it.toShortName == "lisi" }
        fun menu(item: Int) {
            // Long-presses row 0, which is lisi's conversation because it is the only one.
            home.row(R.id.contact_recyclerView, 0).performLongClick()
            shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
        }
        // A new conversation starts out not pinned to the top.
        assertFalse(await { record() }.isStick)
        menu(R.id.stick)
        await { record()?.takeIf { it.isStick } }
        menu(R.id.del)
        // Deleting lisi's conversation leaves the list empty.
        await { home.list(R.id.contact_recyclerView).items<MessageRecordListBean>().takeIf { it.isEmpty() } }
    }
}
