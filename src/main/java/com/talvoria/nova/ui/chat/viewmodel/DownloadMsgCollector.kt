/*
 * A flow collector that writes each received byte chunk, in arrival order, to the stream held in
 * the shared reference. It throws if that reference is empty or not a FileOutputStream.
 */
package com.talvoria.nova.ui.chat.viewmodel

import java.io.FileOutputStream
import java.io.OutputStream
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

internal class DownloadMsgCollector(
    private val outputStream: AtomicReference<OutputStream?>,
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        (outputStream.get() as FileOutputStream).write(value)
    }
}
