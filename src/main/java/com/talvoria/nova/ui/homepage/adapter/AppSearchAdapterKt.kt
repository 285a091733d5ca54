/*
 * Holds the view type numbers that AppSearchAdapter maps search types to, and a helper that colors
 * a keyword inside result text.
 */
@file:JvmName("AppSearchAdapterKt")

package com.talvoria.nova.ui.homepage.adapter

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan

const val TITLE_VIEW_TYPE = 1

const val CONTACT_VIEW_TYPE = 2

const val MODULE_VIEW_TYPE = 3

const val CHAT_HISTORY_VIEW_TYPE = 4

const val APP_SEARCH_VIEW_TYPE = 5

/**
 * Only the first, case-sensitive match is colored red; for example, "abcab" with keyword "ab"
 * colors indices 0 up to 2. With no match the text comes back unstyled.
 */
fun getTextSpan(text: String, keyword: String): CharSequence {

    val spannable = SpannableStringBuilder(text)

    val indexOf = text.indexOf(keyword)
    if (indexOf != -1) {
        spannable.setSpan(
            ForegroundColorSpan(Color.RED),
            indexOf,
            indexOf + keyword.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
    return spannable
}
