package com.talvoria.app.shared.api

const val AI_CHAT_SERVER = "http://203.0.113.10:8072"
