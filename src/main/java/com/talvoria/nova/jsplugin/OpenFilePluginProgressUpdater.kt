package com.talvoria.nova.jsplugin

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 更新进度
 */
class OpenFilePluginProgressUpdater(
    private val plugin: OpenFilePlugin
) : suspend (Long, Long) -> Unit {

    override suspend operator fun invoke(bytesSentTotal: Long, contentLength: Long) {
        withContext(Dispatchers.Main) {
            updateProgress(plugin, bytesSentTotal, contentLength)
        }
    }
}
