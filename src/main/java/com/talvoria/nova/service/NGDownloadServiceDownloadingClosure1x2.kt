/*
 * Ends a download run: if the result code from the polling loop is 1 (failed or paused), it
 * removes the service's current DownloadManager task, and in every case it then stops the service.
 */
package com.talvoria.nova.service

import android.app.DownloadManager
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope

internal class NGDownloadServiceDownloadingClosure1x2(
    private val isNeedStop: AtomicReference<Int?>,
    private val downloadManager: DownloadManager,
    private val service: NGDownloadService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 需要停止时移除下载任务
        if (isNeedStop.get() == 1) {
            downloadManager.remove(service.downloadId)
        }
        service.stopSelf()
    }
}
