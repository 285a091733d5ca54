package com.talvoria.app.shared.api

const val PUSH_ENDPOINT = "https://push.example/ngpush/v2"
