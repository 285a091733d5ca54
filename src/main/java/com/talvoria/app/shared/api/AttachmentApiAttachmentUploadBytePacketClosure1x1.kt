/*
 * Collects a flow of byte chunks into a packet builder and adds each chunk's length to a counter
 * held in an AtomicReference.
 */
package com.talvoria.app.shared.api

import io.ktor.utils.io.core.BytePacketBuilder
import io.ktor.utils.io.core.writeFully
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.FlowCollector

/**
 * The counter and builder come from outside and are changed in place, so whoever created them sees
 * the running total and the appended bytes after each emit.
 */
internal class AttachmentApiAttachmentUploadBytePacketClosure1x1(private val currentSize: AtomicReference<Int?>, private val thisBuildPacket: BytePacketBuilder) :
    FlowCollector<ByteArray> {
    override suspend fun emit(value: ByteArray) =
        run {
            // A null counter counts as zero, so chunks of 5 and then 3 bytes leave it at 8.
            currentSize.set((currentSize.get() ?: 0) + value.size)
            thisBuildPacket.writeFully(value)
            // 30 MB upload size limit
            if ((currentSize.get() ?: 0) >= 30 * 1024 * 1024) {
                return@run
            }
        }
}
