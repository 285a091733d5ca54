/*
 * Tabs of the global search. Each tab takes its key from the matching SearchType, except the
 * business tab.
 */
package com.talvoria.app.shared.bean

/**
 * 全局搜索的页签：title 为页签名，key 为搜索编码（业务内容页签再按所选的业务分类搜索）
 */
enum class SearchTabItem(val title: String, val key: String) {
    MODULE("应用", SearchType.MODULE.type),
    CONTACTS("通讯录", SearchType.CONTACTS.type),
    CHAT_HISTORY("聊天记录", SearchType.CHAT_HISTORY.type),
    /**
     * The business tab uses a literal key because SearchType has no matching constant.
     */
    BUSINESS_CONTENT("业务内容", "business")
}
