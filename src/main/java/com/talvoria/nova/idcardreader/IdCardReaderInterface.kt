/*
 * Declares an ID card reader's lifecycle: init with a context, register a callback for StatusOr
 * scan results, start or stop reading, forward new intents, then close.
 */
package com.talvoria.nova.idcardreader

import android.content.Context
import android.content.Intent
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.jsplugin.scanidcard.ScanIDCardResponse

interface IdCardReaderInterface {
    fun init(context: Context)

    fun setCallback(callback: (StatusOr<ScanIDCardResponse>) -> Unit)

    /**
     * 开启读卡
     * @param isOneTimeRead 是否只读一次卡
     */
    fun startRead(isOneTimeRead: Boolean = true)

    /**
     * 停止读卡
     */
    fun stopRead()

    /**
     * 销毁
     */
    fun close(context: Context)

    fun newIntent(intent: Intent)
}
