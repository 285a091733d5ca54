/*
 * Reports a failed file open: a long toast through the plugin's context, then the plugin's dialog
 * is dismissed; the scope is unused.
 */
package com.talvoria.nova.jsplugin

import android.widget.Toast

import kotlinx.coroutines.CoroutineScope

internal class OpenFilePluginFailureNotifier3(
    private val plugin: OpenFilePlugin
) : suspend (CoroutineScope) -> Unit? {
    /**
     *打开失败
     */
    override suspend operator fun invoke(scope: CoroutineScope): Unit? {
        Toast.makeText(
            plugin.context,
            "打开文件失败",
            Toast.LENGTH_LONG
        ).show()
        // Yields null when no dialog exists, otherwise Unit after dismissing it.
        return plugin.dialog?.dismiss()
    }
}
