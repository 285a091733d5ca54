/*
 * Connects JavaScript bridge requests to a hardware ID-card reader SDK, which is picked by the
 * device manufacturer. The outer plugin passes raw bridge data to the inner IDCardReaderPlugin and
 * turns each response back into a string for the JS callback. The inner plugin creates the reader
 * only on its first nativeProcess call and keeps that same instance afterwards. Pausing the host
 * stops any read in progress. Destroying it stops reading without releasing the reader.
 */
package com.talvoria.nova.jsplugin

import android.Manifest.permission
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.jsplugin.idcardread.IDCardReaderPlugin
import com.talvoria.app.shared.jsplugin.idcardread.IDCardReaderRequest
import com.talvoria.nova.idcardreader.IdCardReaderInterface
import com.talvoria.nova.idcardreader.QsIdcardReader
import com.talvoria.nova.idcardreader.YfIDcardReader

class IdCardReaderJsPlugin constructor(
    context: Context,
    registry: ActivityResultRegistry,
) :
    BaseJsPlugin(context, registry) {

    companion object {
        const val PLUGIN_NAME = "AppIdCardReaderProviderPlugin"

        const val METHOD_START_READ = "startRead"

        const val METHOD_STOP_READ = "stopRead"

        const val DEVICE = "device"

        const val DEFAULT_DEVICE = "yufan"
    }

    internal val plugin = IdCardReadInnerPlugin(context, registry)

    override fun requiredPermissions(): Array<String> {
        return arrayOf(
            permission.READ_PHONE_STATE
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Each time the host pauses, an ongoing read ends, so the page has to send startRead again
        // to resume reading.
        stopRead()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        onDestory()
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        // A null payload becomes an empty string before parsing, and every response goes through
        // respToString before it is handed to the bridge callback.
        plugin.process(data ?: "") { resp ->
            callback.onCallBack(plugin.respToString(resp))
        }
    }

    /**
     * 开始读证
     */
    fun startRead(oneTimeRead: Boolean = true) {
        plugin.startRead(oneTimeRead)
    }

    /**
     * 停止读证
     */
    fun stopRead() {
        plugin.stopRead()
    }

    /**
     * 销毁
     */
    fun onDestory() {
        plugin.onDestroy()
    }

    fun newIntent(intent: Intent?) {
        plugin.newIntent(intent)
    }

    override fun getPluginName(): String = PLUGIN_NAME

    internal class IdCardReadInnerPlugin(val context: Context, val registry: ActivityResultRegistry) :
        IDCardReaderPlugin() {

        /**
         * This stays null until the first nativeProcess call, so until then startRead, stopRead,
         * onDestroy and newIntent do nothing through their safe calls.
         */
        var idCardReader: IdCardReaderInterface? = null

        override fun nativeProcess(data: IDCardReaderRequest?) {
            NGLog.debug("IdCardReaderJsPlugin", "BandName=${Build.MANUFACTURER}")
            // The reader is chosen and initialized once per inner plugin instance, and this
            // happens even when the request that triggers it is null.
            if (null == idCardReader) {
                // 根据设备厂商选择对应的读证SDK
                idCardReader = when (Build.MANUFACTURER) {
                    "HBY" -> {
                        // A device reporting the manufacturer "HBY" uses QsIdcardReader, and any
                        // other value, such as "samsung", falls through to YfIDcardReader.
                        QsIdcardReader.INSTANCE
                    }
                    else -> {
                        YfIDcardReader.INSTANCE
                    }
                }
                idCardReader?.init(context)
            }
            if (null == data) {
                // The method returns here without posting a result, so the JS callback gets no
                // reply for a null request.
                Toast.makeText(context, "传递参数错误", Toast.LENGTH_LONG).show()
                return
            }

            // The callback is registered again on every request and replaces the earlier one; it
            // only forwards Success and Error values to postResult.
            idCardReader?.setCallback { statusOr ->
                if (statusOr is StatusOr.Success) {
                    postResult(statusOr)
                } else if(statusOr is StatusOr.Error){
                    postResult(statusOr)
                }
            }
            // A method name other than startRead or stopRead leaves the reader alone and posts
            // nothing.
            when (data.method) {
                METHOD_START_READ -> {
                    startRead(data.readOneTime)
                }
                METHOD_STOP_READ -> {
                    stopRead()
                }
            }
        }

        /**
         * 开始读证
         */
        fun startRead(oneTimeRead: Boolean = true) {
            idCardReader?.startRead(oneTimeRead)
        }

        /**
         * 停止读证
         */
        fun stopRead() {
            idCardReader?.stopRead()
        }

        /**
         * 销毁
         */
        fun onDestroy() {
            idCardReader?.stopRead()
        }

        fun newIntent(intent: Intent?) {
            // A null intent is not passed on, and neither is any intent that arrives before the
            // reader exists.
            intent?.let { idCardReader?.newIntent(it) }
        }

    }

}
