/*
 * The caller supplies the StringBuilder, and this class never clears it, so the text grows across
 * every emission into that builder.
 */
package com.talvoria.app.shared.service

import kotlinx.coroutines.flow.FlowCollector

/**
 * 将每条收到的消息包成 <p> 段落追加到 sb,并把累计的 HTML 交给回调
 */
internal class ResetIosPushCollector<T : String>(private val sb: StringBuilder, private val callback: (String) -> Unit) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        sb.append("<p>")
        sb.append(value)
        sb.append("</p>")
        // The callback receives the whole accumulated HTML, not just the new paragraph.
        val html = sb.toString()
        callback(html)
    }
}
