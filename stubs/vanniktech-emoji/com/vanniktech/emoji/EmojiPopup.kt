/*
 * Stand-in for Vanniktech Emoji 0.x (com.vanniktech.emoji): EmojiPopup, the emoji keyboard over the chat input.
 * No emoji images are served: toggle() shows the system keyboard for the edit text instead.
 */
package com.vanniktech.emoji

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** 最近使用的表情：不记录 */
object NoRecentEmoji

class EmojiPopup private constructor(private val editText: EmojiEditText) {
    fun toggle() {
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(editText, 0)
    }

    class Builder private constructor(private val rootView: View) {
        fun setRecentEmoji(recentEmoji: NoRecentEmoji) = this
        fun setBackgroundColor(color: Int) = this
        fun setDividerColor(color: Int) = this
        fun build(editText: EmojiEditText) = EmojiPopup(editText)

        companion object {
            @JvmStatic
            fun fromRootView(rootView: View) = Builder(rootView)
        }
    }
}
