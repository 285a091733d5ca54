/*
 * Reports download progress: the suspend callback takes the bytes received so far and the total
 * length, switches to the main dispatcher and rewrites the loading dialog's message as a whole
 * percentage.
 */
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
        // The dialog is a UI object, so its message is changed on the main thread.
        withContext(Dispatchers.Main) {
            updateProgress(plugin, bytesSentTotal, contentLength)
        }
    }
}

/**
 * 在加载框中显示下载进度
 */
internal fun updateProgress(plugin: OpenFilePlugin, bytesSentTotal: Long, contentLength: Long) {
    // A closed or absent dialog is left untouched.
    if (plugin.dialog?.isShowing == true) {
        // Multiplying before dividing keeps the integer result meaningful: 512 of 2048 bytes gives
        // 25, not 0.
        plugin.dialog?.setMessage("下载中:${100 * bytesSentTotal / contentLength}%")
    }
}
