/*
 * Card layouts for the list; ListCardAdapter switches on each viewType, so the values must stay
 * distinct.
 */
package com.talvoria.nova.ui.componentadapter

enum class ListCardType(val type: String, val viewType: Int) {
    // 默认类型
    LIST_CARD_NORMAL("listCard", 1),

    // 资讯列表卡片 大图
    LIST_NEWS_BIG_IMAGE_CARD("listNewsBigImageCard", 2),

    // 资讯列表卡片 图片在右侧
    LIST_NEWS_RIGHT_IMAGE_CARD("listNewsRightImageCard", 3),
}
