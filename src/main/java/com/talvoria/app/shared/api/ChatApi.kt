package com.talvoria.app.shared.api

import com.talvoria.app.shared.http.Client

class ChatApi(private val client: Client) {
}
