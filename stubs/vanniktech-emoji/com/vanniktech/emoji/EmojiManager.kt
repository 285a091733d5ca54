/*
 * Stand-in for Vanniktech Emoji 0.x: EmojiManager and EmojiProvider. No emoji images are served:
 * install() only keeps the provider.
 */
package com.vanniktech.emoji

import com.vanniktech.emoji.emoji.EmojiCategory

/** 表情提供者：给出表情分类 */
interface EmojiProvider {
    fun getCategories(): Array<EmojiCategory>
}

object EmojiManager {
    internal var provider: EmojiProvider? = null

    fun install(provider: EmojiProvider) {
        this.provider = provider
    }
}
