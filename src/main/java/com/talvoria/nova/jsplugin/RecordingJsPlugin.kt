/*
 * Bridges a web page's recording request to one of two native recording dialogs and returns the
 * recorded file to the page. processData hands the raw string to the nested plugin's process. Each
 * response that plugin posts is serialized with respToString and passed to the bridge callback.
 * nativeProcess picks the dialog from the request type. The dialog's completion lambda posts a
 * success response, and a thrown exception posts an error.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import androidx.activity.result.ActivityResultRegistry
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.jsplugin.recording.AbstractRecordingPlugin
import com.talvoria.app.shared.jsplugin.recording.RecordingRequest
import com.talvoria.app.shared.jsplugin.recording.RecordingResponse
import com.talvoria.nova.ui.components.NGClickRecordingDialog
import com.talvoria.nova.ui.components.NGHoldRecordingDialog
import com.talvoria.nova.utils.PermissionUtil

class RecordingJsPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    /**
     * Created with the plugin so that pluginName on the next line can read its pluginId.
     */
    private val plugin = InternalRecordingPlugin(context)
    private val pluginName = plugin.pluginId

    override fun processData(data: String?, callback: CallBackFunction) {
        // A null payload becomes an empty string before it reaches the shared parsing in process.
        plugin.process(data = data.orEmpty()) { resp ->
            callback.onCallBack(plugin.respToString(resp))
        }
    }

    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

    override fun getPluginName(): String {
        return pluginName
    }

    class InternalRecordingPlugin(val context: Context) : AbstractRecordingPlugin() {
        /**
         * Each dialog is built on first use and then reused by later requests of the same type,
         * keeping the completion lambda that posts the result.
         */
        private val clickRecordDialog by lazy {
            NGClickRecordingDialog(context) { uri, duration, fileName ->
                postResult(StatusOr.Success(RecordingResponse(
                    duration = duration.toInt(),
                    fileUrl = uri.toString(),
                    fileName = fileName
                )))
            }
        }
        private val holdRecordingDialog by lazy {
            NGHoldRecordingDialog(context) { uri, duration, fileName ->
                postResult(StatusOr.Success(RecordingResponse(
                    duration = duration.toInt(),
                    fileUrl = uri.toString(),
                    fileName = fileName
                )))
            }
        }

        override fun nativeProcess(data: RecordingRequest?) {
            try {
                // Type 1 opens the click dialog and type 2 the hold dialog, each with the
                // request's timeout as the maximum duration. A null request or any other type
                // shows nothing and posts no result.
                when (data?.type) {
                    1 -> {
                        clickRecordDialog.setMaxVoiceDuration(data.timeout).show()
                    }
                    2 -> {
                        holdRecordingDialog.setMaxVoiceDuration(data.timeout).show()
                    }
                }
            } catch (e: Exception) {
                // A null exception message becomes the text "null" here.
                postResult(StatusOr.Error(e.message.toString(), Failure.UNKNOWN))
            }
        }

    }
}
