/*
 * Speech-recognizer callback that builds up recognized words across successive events and hands
 * each finished utterance to the chat view model. The StringBuffer is held for the closure's whole
 * life, so text from partial results keeps growing across calls until a result flagged ls arrives.
 */
package com.talvoria.nova.ui.chat.ai

import android.content.Context
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.domain.RecognizerEntity
import com.talvoria.nova.msc.RecognizerAction
import kotlinx.serialization.decodeFromString

internal class AiChatViewModelInitRecognizerClosure1x1(
    private val model: AiChatViewModel,
    private val sb: StringBuffer,
    private val context: Context,
) : (String?, String?) -> Unit {
    override fun invoke(action: String?, data: String?) {
        NGLog.debug("ChatAiActivity", "$action=$data")
        // A null action is parsed as an empty string, and any action other than OnResult does
        // nothing.
        when (RecognizerAction.parse(action ?: "")) {
            RecognizerAction.OnResult -> {
                // Null or blank payloads are skipped, so they neither add text nor end the
                // utterance; a malformed JSON payload makes decodeFromString throw.
                if (!data.isNullOrBlank()) {
                    val recognizerEntity = defaultJson.decodeFromString<RecognizerEntity>(data)
                    // Words are appended in the order they arrive, every cw word of every ws
                    // entry, with no separator between them.
                    recognizerEntity.ws.forEach {
                        it.cw.forEach { cw ->
                            sb.append(cw.w)
                        }
                    }
                    // Last segment of the utterance: send the collected text and reset the buffer
                    if (recognizerEntity.ls) {
                        model.sendMessage(sb.toString(), context)
                        sb.setLength(0)
                        NGLog.debug("ChatAiActivity", sb.toString())
                    }

                }
            }
            else -> {}
        }
    }

}
