package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.waitFor
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.CreateGroupReq
import com.talvoria.app.shared.api.requset.ModifyGroupNameReq
import com.talvoria.app.shared.api.requset.ShareFileBeanRequest
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.OnMessageReceive
import com.talvoria.app.shared.chat.data.IQAction
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.chat.response.ChatFileInfoBean
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.toMD5
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 聊天：经服务端替身的 WebSocket 收发消息（入库、未读数），以及群聊的建群、改名、共享文件与退群 */
@RunWith(RobolectricTestRunner::class)
class ChatServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val chatService: ChatService by inject()
    private val chatHttpService: ChatHttpService by inject()
    private val chatDBService: ChatDBService by inject()

    @Before
    fun setUp() {
        env.start().loggedIn()
    }

    @After
    fun tearDown() = env.stop()

    /** 如 ChatMessageManager.connect：设置接收监听并连接，等到 IM 登录成功 */
    private fun connected() {
        // Set from the receive callback. waitFor polls it until the login IQ result arrives.
        var loggedIn = false
        chatService.setMessageReceiveListener(object : OnMessageReceive() {
            override fun onIQResultReceive(data: IQData<IQResultResponse>) {
                // super runs first, so the listener's default handling still happens.
                super.onIQResultReceive(data)
                // Once true it stays true, so later IQ results cannot clear it.
                loggedIn = loggedIn || data.action == IQAction.LOGIN
            }
        })
        // The listener is set before connect, so the login result cannot be missed.
        chatService.connect()
        waitFor { loggedIn.takeIf { it } }
    }

    /** 另一位用户（李四）：普通 WebSocket 客户端，按服务端要求登录 */
    private class Peer(socketAddress: String) {
        /**
         * Connects while constructing, so a Peer can send as soon as it exists.
         */
        val ws = runBlocking { HttpClient(OkHttp) { install(WebSockets) }.webSocketSession("$socketAddress/ngwebsocket/") }
        suspend fun send(json: String) = ws.send(Frame.Text(json))
        /**
         * Skips frames until one matches pred, failing after 10 seconds. A frame that is not text
         * fails the cast.
         */
        suspend fun next(pred: (JsonObject) -> Boolean) = withTimeout(10_000) {
            var o: JsonObject
            do o = defaultJson.parseToJsonElement((ws.incoming.receive() as Frame.Text).readText()).jsonObject while (!pred(o))
            o
        }
    }

    /**
     * A missing or non-primitive field reads as the empty string.
     */
    private fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.content.orEmpty()

    /** 李四登录 IM */
    private suspend fun lisi() = Peer(env.server.socketAddress).apply {
        // The password goes out as the MD5 of the plain text.
        send("""{"id":"l1","from":"","to":"","packettype":"iq","action":"login",
            "value":{"user":"lisi_0001","pwd":"${"lisi-123".toMD5()}","deviceid":"d2","domain":"127.0.0.1"}}""")
        // Waits for the IQ reply carrying the same id. Its action must be login.
        assertEquals("login", next { it.str("packettype") == "iq" && it.str("id") == "l1" }.str("action"))
    }

    /** 李四发给张三的单聊报文 */
    private suspend fun Peer.say(id: String, kind: String, body: String, packetId: String = "") =
        send("""{"id":"$id","from":"lisi_0001@127.0.0.1","to":"zhangsan_0001@127.0.0.1","packettype":"message","type":"chat",
            "typeofmessage":"$kind","body":"$body","date":"2026-02-01 10:01:00","packetid":"$packetId"}""")

    @Test
    fun messagesReachTheOtherUserAreStoredAndUnreadCountsFollow() = runBlocking {
        connected()
        val lisi = lisi()
        val sent = chatService.sendSimpleMessage("lisi", "你好", "2026-02-01 10:00:00")
        val got = lisi.next { it.str("packettype") == "message" }
        // The id of the sent message survives delivery, and the sender's nickname is attached.
        assertEquals(listOf(sent.msgId, "你好", "张三"), listOf(got.str("id"), got.str("body"), got.str("jidnickname")))
        assertEquals("你好", chatDBService.selectMessageById(sent.msgId)?.msgContent)
        // The receipt arrives after the send returns, so it is polled for.
        waitFor { chatDBService.queryMessageIsReply(sent.msgId).takeIf { it } } // 服务端回执 sendreply 已记下
        // A read packet names the acknowledged message in packetid.
        lisi.say("r1", "read", "read", sent.msgId)
        // The peer's read packet brings the stored unread count to zero.
        waitFor { chatDBService.selectMessageById(sent.msgId)?.takeIf { it.unReadNum == 0L } } // 李四已读

        lisi.say("m2", "normal", "收到")
        assertEquals("收到", waitFor { chatDBService.selectMessageById("m2") }.msgContent)
        // The incoming message is the only unread one.
        assertEquals(1L, chatDBService.queryAllUnReadMessageCount())

        // Marks the whole history read and sends a read packet whose packetid is a comma-separated
        // list of ids.
        chatService.sendBatchReadMessage(chatService.queryChatHistoryMessage("lisi"), "lisi")
        assertEquals(0L, chatDBService.queryAllUnReadMessageCount())
        assertTrue("m2" in lisi.next { it.str("typeofmessage") == "read" }.str("packetid").split(","))
    }

    @Test
    fun groupCreatedRenamedShareFileListedThenLeft() = runBlocking {
        connected()
        val me = chatService.getCurrentUserJid()
        val group = chatService.getNewGroupId()
        assertTrue(chatHttpService.createGroupChat(CreateGroupReq(me, "张三", group, "项目群")) is StatusOr.Success)
        assertTrue(chatHttpService.modifyGroupName(ModifyGroupNameReq(me, group, "一号项目群")) is StatusOr.Success)
        // The rename also reaches the local group record under "0001".
        assertEquals("一号项目群", chatDBService.getGroupInfo(group, "0001")?.groupRoomName)
        val info = (chatHttpService.queryGroupInfo(group) as StatusOr.Success).value.data!!
        assertEquals("一号项目群" to listOf(me), info.chinaGroupName to info.list.map { it.jid })

        // 如 ChatMessageViewModel 上传文件后：以短群号登记共享文件，群共享文件页按短群号列出
        val shortId = chatService.getShortGroupId(group)
        val file = ChatFileInfoBean("F1", "方案.docx", "2048", "http://files/F1")
        val added = chatHttpService.addShareFile(ShareFileBeanRequest.fromChatFileInfo(file, shortId, me, "1700000000000"))
        assertTrue(added is StatusOr.Success)
        val files = (chatHttpService.queryGroupShareFileList(shortId) as StatusOr.Success).value.data
        assertEquals(listOf(listOf("F1", "方案.docx", "张三")), files.map { listOf(it.fileId, it.fileName, it.senderName) })

        assertTrue(chatHttpService.userExit(me, group) is StatusOr.Success)
        // After leaving, the group still answers, but with an empty member list.
        assertEquals(emptyList<Any>(), (chatHttpService.queryGroupInfo(group) as StatusOr.Success).value.data!!.list)
    }
}
