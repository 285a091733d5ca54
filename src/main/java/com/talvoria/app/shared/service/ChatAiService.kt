/*
 * Forwards AI chat text, uploaded file streams and speech audio streams to ChatAiApi, giving each
 * call the same fixed base URL rather than a stored server address.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.ChatAiApi
import com.talvoria.app.shared.api.response.AiChatResp
import com.talvoria.app.shared.api.response.RecognizeSpeechResp
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChatAiService: KoinComponent {
    private val chatAiChatApi: ChatAiApi by inject()
    suspend fun chat(inputText:String): StatusOr<AiChatResp> {
        return chatAiChatApi.chat("http://203.0.113.10:8072",inputText)
    }

    /**
     * fileName, fileKey and contentType are passed on unchanged with the byte flow; this service
     * never reads or collects the flow itself.
     */
    suspend fun chatUploadFile(
        fileName:String,
        fileKey:String,
        contentType:String,
        inputFlow: Flow<ByteArray>
    ): StatusOr<AiChatResp> {
        return chatAiChatApi.sendFile("http://203.0.113.10:8072",fileName,fileKey,contentType,inputFlow)
    }

    suspend fun recognizeSpeech(inputFlow: Flow<ByteArray>): StatusOr<RecognizeSpeechResp> {
        return chatAiChatApi.recognizeSpeech("http://203.0.113.10:8072",inputFlow)
    }
}
