/*
 * Global search result kinds, each with the string code used as a tab key.
 */
package com.talvoria.app.shared.bean

/**
 * 全局搜索结果的类型，type 为搜索页签的编码
 */
enum class SearchType(val type: String) {
    TITLE("title"),
    MODULE("module"),
    CONTACTS("contacts"),
    CHAT_HISTORY("chatHistory"),
    OTHER("other")
}
