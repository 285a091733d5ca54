package com.talvoria.app.shared.chat.data

import com.talvoria.app.shared.chat.data.MessageType.*

fun parseMessageType(string: String): MessageType {
    return when (string) {
        NORMAL.type -> NORMAL
        REPLY.type -> REPLY
        INVITED.type -> INVITED
        INVITE.type -> INVITE
        READ.type -> READ
        IMAGE_TEXT.type -> IMAGE_TEXT
        IMAGE.type -> IMAGE
        VIDEO.type -> VIDEO
        FILE.type -> FILE
        AUDIO.type -> AUDIO
        SUBJECT.type -> SUBJECT
        SYSTEM.type -> SYSTEM
        UC_MESSAGE.type -> UC_MESSAGE
        WITHDRAW.type -> WITHDRAW
        else -> NORMAL
    }
}
