/*
 * Downloads a file from a URL into a locally generated path and reports the outcome through the
 * view model's LiveData. Non-http URLs are ignored. A file already at the path is reported without
 * a network call. Otherwise fileService.downloadFile supplies a byte flow, which
 * DownloadMsgCollector writes into a FileOutputStream. On a service error or an exception, a toast
 * is posted instead. A half-written file is deleted.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.content.Context
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.utils.generateFileName
import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class ChatMessageViewModelDownloadMsgClosure(
    private val url: String,
    private val viewModel: ChatMessageViewModel,
    private val context: Context,
    private val type: MessageType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        suspend fun performDownLoad(){
            // Because of the prefix check, "https" URLs also pass, while anything else returns
            // before the loading flag is set.
            if (!url.startsWith("http")) return
            viewModel.showLoadingLiveData.postValue(true)
            val file = generateFileName(context, url, type.name)
            if (file.exists()) {
                viewModel.downloadFile.postValue(ChatDownloadMessage(file.path, type))
                viewModel.showLoadingLiveData.postValue(false)
                return
            }
            val result = viewModel.fileService.downloadFile(url, null)
            when (result) {
                is StatusOr.Success -> {
                    // The AtomicReference lets the collector and the finally block use the same
                    // stream.
                    val outputStream = AtomicReference<OutputStream?>()
                    // This stays false if opening, collecting or flushing throws, so finally
                    // deletes the partial file.
                    var completed = false
                    try {
                        outputStream.set(FileOutputStream(file))
                        result.value.collect(DownloadMsgCollector(outputStream))
                        outputStream.get()?.flush()
                        completed = true
                        viewModel.downloadFile.postValue(ChatDownloadMessage(file.path, type))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        viewModel.showToastLiveData.postValue("打开文件失败")
                    } finally {
                        outputStream.get()?.close()
                        if (!completed) file.delete()
                        // Loading is cleared on both the success and the exception path.
                        viewModel.showLoadingLiveData.postValue(false)
                    }
                }

                is StatusOr.Error -> {
                    viewModel.showToastLiveData.postValue("打开文件失败")
                    viewModel.showLoadingLiveData.postValue(false)
                }
            }
        }
        performDownLoad()
    }
}
