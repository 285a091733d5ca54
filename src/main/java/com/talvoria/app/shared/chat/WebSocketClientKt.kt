/*
 * Builds the HTTP client used for WebSocket connections, with JSON content negotiation through
 * defaultJson, timeouts and logging.
 */
@file:JvmName("WebSocketClientKt")

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.defaultJson
import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.DEFAULT
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.serialization.kotlinx.json.json

/**
 * Each call creates a new client with its own engine, which the caller must close when done.
 */
fun getWSClient(): HttpClient {
    return HttpClient {
        install(WebSockets)
        install(ContentNegotiation) {
            json(defaultJson)
        }
        install(HttpTimeout) {
            // One value, 60000 ms or 60 seconds, is shared by the socket, request and connect
            // timeouts.
            val timeout = 60000L
            socketTimeoutMillis = timeout
            requestTimeoutMillis = timeout
            connectTimeoutMillis = timeout
        }

        install(Logging) {
            logger = Logger.DEFAULT
            level = LogLevel.INFO
        }
    }
}
