/*
 * Starts a fresh download by forwarding the URL, the Wi-Fi-only flag and the ABI flag to
 * downloadByDownloadManager; startDownloadUrl runs it on the main dispatcher once no earlier
 * download is reused.
 */
package com.talvoria.nova.service

import kotlinx.coroutines.CoroutineScope

internal class NGDownloadServiceStartDownloadUrlClosure1x1x2(
    private val service: NGDownloadService,
    private val url: String,
    private val wifiDownloadOnly: Boolean,
    private val isNeedDownloadByAbis: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        service.downloadByDownloadManager(url, wifiDownloadOnly, isNeedDownloadByAbis)
    }
}
