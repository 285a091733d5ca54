package com.talvoria.nova.ui.chat.ai

const val REQUEST_SPEECH_INPUT = 256
const val MY_PERMISSIONS_REQUEST_RECORD_AUDIO = 257
