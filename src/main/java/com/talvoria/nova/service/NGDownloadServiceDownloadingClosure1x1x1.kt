/*
 * Posts one download-status message on the NGEventBus singleton; NGDownloadService invokes it
 * inside withContext(Dispatchers.Main), so the post runs on the main thread.
 */
package com.talvoria.nova.service

import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.utils.NGEventBus
import kotlinx.coroutines.CoroutineScope

/**
 * 发送下载状态信息
 * */
internal class NGDownloadServiceDownloadingClosure1x1x1(
    private val ngMessage : NGMessage<DownloadingData>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        NGEventBus.instance.post(ngMessage)
    }
}
