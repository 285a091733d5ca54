/*
 * Collects downloaded byte chunks and writes each to the stream held in a shared reference, which
 * must hold a FileOutputStream whenever emit runs.
 */
package com.talvoria.nova.jsplugin

import java.io.FileOutputStream
import java.io.OutputStream

import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

/**
 * 下载并写流文件
 */
internal class OpenFilePluginStreamWriter(
    private val outputStream: Ref.ObjectRef<OutputStream?>
) : FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) {
        (outputStream.element as FileOutputStream).write(value)
    }
}
