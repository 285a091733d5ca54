/*
 * Runs one chat session over a WebSocketClient. Outgoing MessageData, PresenceData and IQData are
 * encoded with defaultJson and handed to the client. onMessageReceive starts a loop that routes
 * each incoming JSON text by packettype and action to an OnMessageReceive callback, acknowledges
 * content messages and joins groups on invitation. wsConnectStatus and the heartbeat job detect
 * unanswered pings and request reconnects. The expected order is connect, onMessageReceive,
 * startHeartbeatLister; closeWebSocket stops both coroutines.
 */
package com.talvoria.app.shared.chat

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.chat.data.GroupMemberListResp
import com.talvoria.app.shared.chat.data.IQAction
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQDomainResponse
import com.talvoria.app.shared.chat.data.IQFileTokenResponse
import com.talvoria.app.shared.chat.data.IQGroupDetailInfoResponse
import com.talvoria.app.shared.chat.data.IQGroupInfoResponse
import com.talvoria.app.shared.chat.data.IQGroupListResponse
import com.talvoria.app.shared.chat.data.IQMoveOutGroupOnNickResponse
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.chat.data.IQVCardResponse
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.data.PacketType
import com.talvoria.app.shared.chat.data.PresenceAction
import com.talvoria.app.shared.chat.data.PresenceData
import com.talvoria.app.shared.commonCoroutineContext
import com.talvoria.app.shared.currentDateTime
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.getValueWithKey
import com.talvoria.app.shared.jsplugin.EmptyRequest
import com.talvoria.app.shared.systemTimeInSecond
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * IM常量定义
 */
const val WS_UN_CONNECT = "un_connect"
const val WS_SEND_PING = "send_ping"
const val WS_PONG_RECEIVED = "receive"

class IMMessageHandler(val client: WebSocketClient) : KoinComponent {

    companion object {
        const val TAG = "IMMessageHandler"
    }

    /**
     * Receive loop from onMessageReceive; closeWebSocket cancels and awaits whichever loop is held
     * here.
     */
    private var job: Job? = null
    /**
     * Ping loop from startHeartbeatLister; it is cancelled by closeWebSocket and by the status
     * setter when a ping goes unanswered.
     */
    private var heartbeatJob: Job? = null
    private val userInfoDao: UserInfoDao by inject()
    private val companyDao: CompanyDao by inject()
    /**
     * Set by connect and run by the receive loop after every DOMAIN IQ, so it can run more than
     * once per connect.
     */
    private var loginBlock: (suspend () -> Unit)? = null
    /**
     * Heartbeat state: sendPingData and sendPongData store "send_ping", a PONG IQ stores
     * "receive", and the setter turns a repeated "send_ping" into a reconnect.
     */
    private var wsConnectStatus = "un_connect"
        private set(value) {
            var sendValue = value
            // Two "send_ping" writes with no PONG between them mean the last ping went unanswered.
            // Example: ping at 0 s, no PONG, ping at 30 s; the heartbeat is cancelled, reconnect
            // runs and "un_connect" is stored. The cancel runs in its own coroutine because a
            // setter cannot suspend and may be running inside the heartbeat coroutine itself.
            if (field == "send_ping" && value == "send_ping") {
                CoroutineScope(Dispatchers.Default).launch(commonCoroutineContext) {
                    heartbeatJob?.cancelAndJoin()
                }
                reconnect()
                sendValue = "un_connect"
            }
            field = sendValue
        }

    /**
     * Sender id built on first read as userName_ucode@domain. For example, "u1", ucode "7" and
     * domain "d1" give "u1_7@d1", and a null account gives "u1_null@d1". An empty value means not
     * yet built; closeWebSocket restores that state so a later session reads the DAOs again.
     */
    private var fromUser: String = ""
        get() {
            if (field.isEmpty()) {
                field =
                    "${userInfoDao.getUserName()}_${companyDao.getNetcallAccount()?.ucode}@${companyDao.getDomain()}"
            }
            return field
        }

    /**
     * 连接WebSocket服务器
     * @param productAddress 地址
     * @param loginBlock 连接成功回调
     */
    fun connect(
        productAddress: String,
        loginBlock: (suspend () -> Unit)? = null
    ) {
        // loginBlock is stored before connecting so it is already set when the DOMAIN IQ arrives;
        // only onMessageReceive starts the receive loop.
        this.loginBlock = loginBlock
        client.connect(productAddress)
    }

    /**
     * 发送消息
     * @param data 消息发送
     * @return Boolean 标识是否发送成功
     */
    suspend fun sendMessageData(data: MessageData): Boolean {
        // A message whose from equals its to, ignoring case, is not sent but is still reported as
        // sent.
        if (data.from.equals(data.to, true)) {
            return true
        }
        NGLog.debug(TAG, "sendMessage MessageData=$data")
        val jsonData = defaultJson.encodeToString(MessageData.serializer(), data)
        // Only the content types NORMAL, AUDIO, FILE, VIDEO and IMAGE hand their id to the client;
        // every other type, such as a REPLY acknowledgement, passes an empty id.
        val msgId = when (data.typeOfMessage) {
            MessageType.NORMAL, MessageType.AUDIO, MessageType.FILE, MessageType.VIDEO, MessageType.IMAGE -> {
                data.id
            }

            else -> ""
        }
        return client.sendMessage(jsonData, msgId)
    }

    /**
     * 发送群相关消息
     * @param data 群消息
     */
    suspend fun sendPresenceData(data: PresenceData) {
        NGLog.debug(TAG, "sendPresenceData=$data")
        val jsonData = defaultJson.encodeToString(PresenceData.serializer(), data)
        client.sendMessage(jsonData)
    }

    /**
     * 发送Iq消息
     * @param data Iq消息请求
     * @param serializer 消息类型对应的序列化
     */
    suspend fun <T> sendIQData(data: IQData<T>, serializer: KSerializer<T>) {
        NGLog.debug(TAG, "sendIQData=$data")
        // IQData is generic, so its serializer is built from the payload serializer the caller
        // passes.
        val jsonData = defaultJson.encodeToString(IQData.serializer(serializer), data)
        client.sendMessage(jsonData)
    }

    /**
     * 监听消息，处理具体业务
     * @param onReceiveMessage 消息回调接口
     */
    fun onMessageReceive(onReceiveMessage: OnMessageReceive) {
        // Launches an endless loop on Dispatchers.Default that waits on the client's channel for
        // each text and stops when job is cancelled. The channel receive sits outside the try
        // below, so a failure there ends the loop instead of reaching the catch.
        job = CoroutineScope(Dispatchers.Default).launch(commonCoroutineContext) {
            while (true) {
                val receiveMsg = client.receiveMessageChannel.receive()
                try {
                    // Blank texts and texts that do not start with "{" are skipped without notice.
                    if (receiveMsg.isNotBlank() && receiveMsg.startsWith("{")) {
                        val msg = defaultJson.parseToJsonElement(receiveMsg).jsonObject

                        // Texts with a missing or unknown packettype match no branch and are
                        // dropped.
                        val valueWithKey: String? = msg.getValueWithKey("packettype")
                        if (valueWithKey == PacketType.MESSAGE.type) {
                            val receiveMsg = defaultJson.decodeFromJsonElement<MessageData>(msg)
                            NGLog.debug(TAG, "receiveMsg=$receiveMsg")
                            // The callback sees the message before its acknowledgement is sent.
                            onReceiveMessage.onReceiveMessageData(receiveMsg)
                            val typeOfMessage = msg.getValueWithKey("typeofmessage")
                            // Content, read and withdraw messages are acknowledged with a REPLY.
                            // It is built from the received id, type, body and date plus this
                            // user's fromUser and the domain, and goes through sendMessageData,
                            // whose type check gives it an empty id.
                            if (typeOfMessage == MessageType.NORMAL.type || typeOfMessage == MessageType.IMAGE.type || typeOfMessage == MessageType.AUDIO.type || typeOfMessage == MessageType.IMAGE_TEXT.type || typeOfMessage == MessageType.VIDEO.type || typeOfMessage == MessageType.READ.type || typeOfMessage == MessageType.WITHDRAW.type || typeOfMessage == MessageType.FILE.type
                            ) {
                                // 普通消息回执
                                val data = MessageData(
                                    receiveMsg.id,
                                    fromUser,
                                    companyDao.getDomain(),
                                    "",
                                    "",
                                    PacketType.MESSAGE,
                                    receiveMsg.type,
                                    MessageType.REPLY,
                                    receiveMsg.body,
                                    receiveMsg.date
                                )
                                sendMessageData(data)
                            } else if (typeOfMessage == MessageType.INVITED.type) {
                                // An invitation joins the group named by the sender field;
                                // joinGroup sends nothing when the staff name is missing.
                                joinGroup(receiveMsg.from)
                            }
                        } else if (valueWithKey == PacketType.PRESENCE.type) {
                            // 群聊 presence
                            val receiveMsg =
                                defaultJson.decodeFromJsonElement<PresenceData>(msg)
                            onReceiveMessage.onReceivePresenceData(receiveMsg)
                        } else if (valueWithKey == PacketType.IQ.type) {
                            // iq 消息类型
                            when (msg.getValueWithKey("action")) {
                                // These four actions share IQResultResponse and a single callback.
                                IQAction.LOGIN.action, IQAction.LOGOUT.action, IQAction.KICK.action, IQAction.ERROR.action -> {
                                    onReceiveMessage.onIQResultReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQResultResponse>>(
                                            msg
                                        )
                                    )
                                }

                                IQAction.VCARD.action -> {
                                    onReceiveMessage.onIQVcardReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQVCardResponse>>(
                                            msg
                                        )
                                    )
                                }

                                IQAction.FILE_TOKEN.action -> {
                                    onReceiveMessage.onIQFileTokenReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQFileTokenResponse>>(
                                            msg
                                        )
                                    )
                                }

                                IQAction.GROUP_LIST.action -> {
                                    onReceiveMessage.onIQGroupListReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQGroupListResponse>>(
                                            msg
                                        )
                                    )
                                }

                                // Unlike the other actions, this one decodes GroupMemberListResp
                                // directly rather than an IQData wrapper.
                                IQAction.GROUP_MEMBER.action -> {
                                    onReceiveMessage.onIQGroupMemberListReceive(
                                        defaultJson.decodeFromJsonElement<GroupMemberListResp>(
                                            msg
                                        )
                                    )
                                }

                                IQAction.GROUP_INFO.action -> {
                                    onReceiveMessage.onIQGroupInfoReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQGroupInfoResponse>>(
                                            msg
                                        )
                                    )
                                }

                                IQAction.GROUP_DETAIL_INFO.action -> {
                                    onReceiveMessage.onIQGroupDetailInfoReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQGroupDetailInfoResponse>>(
                                            msg
                                        )
                                    )
                                }

                                IQAction.MOVE_OUT_GROUP_ON_JID.action -> {
                                    onReceiveMessage.onIQMoveOutGroupOnNickReceive(
                                        defaultJson.decodeFromJsonElement<IQData<IQMoveOutGroupOnNickResponse>>(
                                            msg
                                        )
                                    )
                                }

                                // DOMAIN marks the session as ready: the callback runs first, then
                                // loginBlock, each time such an IQ arrives.
                                IQAction.DOMAIN.action -> {
                                    val domain =
                                        defaultJson.decodeFromJsonElement<IQData<IQDomainResponse>>(
                                            msg
                                        )
                                    onReceiveMessage.onIQDomainReceive(domain)
                                    NGLog.debug(TAG, "connect success, domain=${domain.value} action=${domain.action}")
                                    loginBlock?.invoke()
                                }
                                // A PONG stores "receive", which keeps the next ping from being
                                // treated as unanswered. A server PING gets no answer here, and
                                // CLOSE requests a reconnect.
                                IQAction.PONG.action -> wsConnectStatus = "receive"
                                IQAction.PING.action -> {}
                                IQAction.CLOSE.action -> reconnect()
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A parse, decode or callback failure for one text prints its trace and
                    // requests a reconnect; the loop then waits for the next text.
                    e.printStackTrace()
                    reconnect()
                }
            }
        }
    }

    /**
     * 重连接
     */
    fun reconnect() {
        client.reconnect()
    }

    /**
     * 回复消息
     * @param msgId 消息id
     */
    suspend fun sendReplyMessage(msgId: String) {
        client.sendReplayMessage(msgId)
    }

    /**
     * 发送心跳包
     */
    suspend fun sendPingData() {
        // The status is written before the ping goes out, so the setter compares against the
        // previous write.
        wsConnectStatus = "send_ping"
        sendIQData(
            IQData(
                "",
                "",
                "",
                PacketType.IQ,
                IQAction.PING,
                EmptyRequest()
            ), EmptyRequest.serializer()
        )
    }

    fun isConnect(): Boolean {
        return client.isConnect()
    }

    /**
     * 回复服务端的心跳包
     */
    internal suspend fun sendPongData() {
        // This also stores "send_ping", so a pong sent here counts as an outstanding ping in the
        // setter's check.
        wsConnectStatus = "send_ping"
        sendIQData(
            IQData(
                "",
                "",
                "",
                PacketType.IQ,
                IQAction.PONG,
                EmptyRequest()
            ), EmptyRequest.serializer()
        )
    }

    /**
     * 启动心跳包
     */
    fun startHeartbeatLister() {
        // A new loop starts only when none is active: one ping at once, then one every 30000 ms.
        // After the setter cancels it on a missed PONG, pings resume only if this is called again.
        if (heartbeatJob?.isActive != true) {
            heartbeatJob = CoroutineScope(Dispatchers.Default).launch(commonCoroutineContext) {
                sendPingData()
                while (true) {
                    delay(30000)
                    sendPingData()
                }
            }
        } else {
            heartbeatJob!!.start()
        }
    }

    /**
     * 加入群聊
     */
    suspend fun joinGroup(groupId: String) {
        // A join presence goes out only for a non-null, non-empty staff name; the name is read a
        // second time for the payload.
        val name = userInfoDao.getStaffInfo()?.cName
        if (name != null && name.isNotEmpty()) {
            sendPresenceData(
                PresenceData(
                    getChatId(),
                    fromUser,
                    groupId,
                    PacketType.PRESENCE,
                    PresenceAction.JOIN_GROUP,
                    userInfoDao.getStaffInfo()?.cName ?: "",
                    currentDateTime
                )
            )
        }
    }

    /**
     * 关闭WebSocket连接
     */
    suspend fun closeWebSocket(): StatusOr<Boolean> {
        // Both coroutines are cancelled and awaited before the client closes, and fromUser is
        // cleared so the next session rebuilds it.
        job?.cancelAndJoin()
        heartbeatJob?.cancelAndJoin()
        fromUser = ""
        return client.closeWebSocket()
    }

    /**
     * Joins five random digits, the user name and the current seconds with dashes, e.g.
     * "40713-u1-<seconds>"; within one second, ids for one user differ only among 100000 digit
     * strings.
     */
    fun getChatId(): String {
        return "${(0..9).random()}${(0..9).random()}${(0..9).random()}${(0..9).random()}${(0..9).random()}-${userInfoDao.getUserName()}-${systemTimeInSecond}"
    }
}
