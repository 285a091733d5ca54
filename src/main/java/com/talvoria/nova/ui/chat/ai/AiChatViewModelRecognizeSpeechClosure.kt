/*
 * Suspending task that turns a recorded voice file into text and sends it as a chat message. It
 * sets the loading flag and converts the AMR recording to a WAV file beside it. It uploads that
 * file for recognition, then either sends the recognized pieces joined by commas or posts a fixed
 * toast text, and finally clears the loading flag.
 */
package com.talvoria.nova.ui.chat.ai

import android.content.Context
import android.net.Uri
import com.talvoria.nova.utils.toUploadFlow
import java.io.File
import kotlinx.coroutines.CoroutineScope
import unnamed.AmrToWavConverter

internal class AiChatViewModelRecognizeSpeechClosure(
    private val uri: Uri,
    private val model: AiChatViewModel,
    private val context: Context,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A Uri without a path returns at once, before the loading flag is ever set.
        val path = uri.path ?: return
        model.showLoadingLiveData.postValue(true)
        // The WAV path comes from replacing .voice in the original path, for example /rec/a.voice
        // gives /rec/a.wav.
        val wavFile = File(path.replace(".voice", ".wav"))
        AmrToWavConverter.convertAmrToWav(path, wavFile.path)
        model.chatAiService.recognizeSpeech(wavFile.toUploadFlow())
            .result({ model.sendMessage(it.value.result.joinToString(","), context) },
                { model.showToastLiveData.postValue("语音识别失败") })
        model.showLoadingLiveData.postValue(false)
    }
}
