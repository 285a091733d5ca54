/*
 * Receives messages over a WebSocket session: it records the session on the client, then reads
 * incoming frames until the channel closes. Text and binary payloads both reach the client's
 * receiveMessageChannel as strings, while close, ping and pong frames are only logged.
 */
package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dao.platform.NGLog
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readBytes
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.consumeEach

internal class WebSocketClientConnectClosure1x1(
    private val client: WebSocketClient
) : suspend (DefaultClientWebSocketSession) -> Unit {
    override suspend fun invoke(session: DefaultClientWebSocketSession) {
        client.clientWebSocketSession = session
        // consumeEach suspends this call until the incoming channel is closed, so it returns only
        // when the connection ends or fails.
        session.incoming.consumeEach { othersMessage ->
            when (othersMessage) {
                is Frame.Text -> {
                    val text = othersMessage.readText()
                    NGLog.debug("wsClient",text)
                    client.receiveMessageChannel.send(text)
                }
                is Frame.Binary -> {
                    val bytes = othersMessage.readBytes()
                    // Bytes are decoded with the platform's default charset.
                    val text = String(bytes)
                    client.receiveMessageChannel.send(text)
                    NGLog.debug("wsClient","receive=" +text)
                }
                is Frame.Close -> {
                    NGLog.debug("wsClient","close")
                }
                is Frame.Ping -> {
                    NGLog.debug("wsClient","ping")
                }
                is Frame.Pong -> {
                    NGLog.debug("wsClient","pang")
                }
            }
        }
    }
}
