package com.talvoria.app.shared.api.requset

/** 收藏类型 */
object CollectType {
    /** 聊天消息 */
    const val CHAT_MESSAGE_TYPE = "chat"
}
