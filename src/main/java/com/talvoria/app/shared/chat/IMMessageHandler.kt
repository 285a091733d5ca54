package com.talvoria.app.shared.chat

/**
 * IM常量定义
 */
const val WS_UN_CONNECT = "un_connect"
const val WS_SEND_PING = "send_ping"
const val WS_PONG_RECEIVED = "receive"
