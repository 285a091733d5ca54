/*
 * Manages one chat WebSocket over a Koin-injected Ktor client. connect caches the route and opens
 * the socket in a background coroutine, with WebSocketClientConnectClosure1x1 as the session
 * block. sendMessage writes text frames to the active session, or calls reconnect and returns
 * false when there is none. On Android, a five-second timer can push a synthetic "unsendreply"
 * packet into receiveMessageChannel when the database shows no reply.
 */
package com.talvoria.app.shared.chat

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import io.ktor.client.HttpClient
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.named

class WebSocketClient : KoinComponent {
    companion object {
        const val TAG = "wsClient"
    }

    /**
     * 当前 WebSocket 会话。
     *
     * 为了便于断线重连，下面缓存了最近一次 connect 的路由 URL（route）。
     */
    var clientWebSocketSession: DefaultClientWebSocketSession? = null
        internal set
    private var route: String? = null
    /**
     * Set before the launch and cleared in finally only after webSocket returns or throws, so it
     * stays true for the whole session and reconnect is skipped meanwhile.
     */
    private var connecting = false
    /**
     * Default rendezvous channel: each send suspends until a consumer receives it.
     */
    val receiveMessageChannel = Channel<String>()
    val wsClient: HttpClient by inject(named("wsClient"))
    val companyDao: CompanyDao by inject()
    val deviceInfoDao: DeviceInfoDao by inject()
    val chatDBService: ChatDBService by inject()

    fun connect(route: String) {
        NGLog.debug(TAG, "connect")
        this.route = route//保存路由，以便重连使用
        connecting = true
        // A fresh scope per call, so connect returns at once and the socket runs apart from the
        // caller.
        CoroutineScope(Dispatchers.Default).launch(commonCoroutineContext) {
            try {
                wsClient.webSocket(route, block = WebSocketClientConnectClosure1x1(this@WebSocketClient))
            } catch (e: Exception) {
                println(e.message)
                NGLog.debug(TAG, "error=${e.message}")
            } finally {
                connecting = false
            }
        }
    }

    /**
     * 当前 WebSocket 会话是否处于存活状态。
     */
    fun isConnect(): Boolean {
        return clientWebSocketSession?.isActive ?: false
    }

    /**
     * 发送消息（透传字符串）。
     *
     * 特殊处理：
     * - 仅 Android 平台（deviceInfoDao.deviceType == "android"）且 msgId 非空时，启动延迟确认：
     *   5 秒后若本地仍未收到同 msgId 的回包，则注入一条 "typeofmessage":"unsendreply" 的事件。
     *
     * @param data 待发送的协议报文（已为最终 JSON 字符串）
     * @param msgId 用于匹配回包的消息 ID
     * @return false 表示底层连接未激活，已触发重连；其余情况为 true
     */
    suspend fun sendMessage(data: String, msgId: String = ""): Boolean {
        NGLog.debug(TAG, "sendMessage=${data}")

        // Android 平台启动延迟确认
        if (deviceInfoDao.getDeviceType() == "android" && msgId.isNotEmpty()) {
            // The timer starts before the session is checked, so an unsendreply can still arrive
            // when this send fails.
            sendDelayReplyMessage(msgId)
        }

        // The returns inside apply leave sendMessage itself; the lines after this block run only
        // when the session is null.
        clientWebSocketSession?.apply {
            if (isActive) {
                outgoing.send(Frame.Text(data))
                return true
            }
            reconnect()
            return false
        }
        reconnect()
        return false
    }

    /**
     * 模拟服务端回执的逻辑：如果本地尚未收到某消息的回复，则认为该消息发送失败
     */
    suspend fun sendReplayMessage(msgId: String) {
        // Example: no reply recorded for "m1" after five seconds pushes a packet with id "m1" and
        // typeofmessage "unsendreply"; otherwise only the log line runs.
        val isReplay = chatDBService.queryMessageIsReply(msgId)
        if (isReplay.not()) {
            receiveMessageChannel.send(
                "{\"id\":\"$msgId\",\"from\":\"\",\"to\":\"\",\"packettype\":\"message\",\"type\":\"\",\"typeofmessage\":\"unsendreply\",\"body\":\"\",\"date\":\"\",\"packetid\":\"\",\"subject\":\"\",\"invite\":[],\"roomid\":\"\",\"roomname\":\"\",\"roomnickname\":\"\",\"fileid\":\"\",\"filename\":\"\",\"filesize\":\"\",\"filetype\":\"\",\"fileurl\":\"\",\"jidnickname\":\"\"}"
            )
        }
        NGLog.debug(TAG, "sendDelayReplyMessage msgId=$msgId isReplay=$isReplay")
    }

    /**
     * 延迟确认机制：5 秒后调用 sendReplayMessage，若此前已收到回包则不会注入 unsendreply。
     */
    internal suspend fun sendDelayReplyMessage(msgId: String) {
        CoroutineScope(commonCoroutineContext).launch {
            delay(5_000)
            sendReplayMessage(msgId)
        }
    }

    /**
     * 重连：会话不存在或已不活跃、且没有进行中的连接时，按原路由重新 connect。
     */
    fun reconnect() {
        NGLog.debug("WebSocketClient", "reconnect isAlive=${clientWebSocketSession?.isActive} route=$route")
        // Returns early while a session is alive or a connect is in flight; with no route saved,
        // nothing happens.
        if (clientWebSocketSession?.isActive == true || connecting) return
        route?.let { connect(it) }
    }

    /**
     * 主动关闭 WebSocket。
     */
    suspend fun closeWebSocket(): StatusOr<Boolean> {
        NGLog.debug("closeWebSocket", "wsClient close")
        // Only sends the close; the session field is not cleared, and Success(true) is returned
        // even with no session.
        clientWebSocketSession?.close(CloseReason(CloseReason.Codes.NORMAL, "Server said BYE"))
        return StatusOr.Success(true)
    }
}
