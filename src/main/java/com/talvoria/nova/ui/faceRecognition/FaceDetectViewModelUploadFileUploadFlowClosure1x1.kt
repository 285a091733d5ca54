package com.talvoria.nova.ui.faceRecognition

import java.io.FileInputStream
import kotlinx.coroutines.flow.FlowCollector

// Emits the stream chunk by chunk, each chunk as many bytes as were read.
internal class FaceDetectViewModelUploadFileUploadFlowClosure1x1(
    private val inputStream: FileInputStream,
    private val buffer: ByteArray
) : suspend (FlowCollector<ByteArray>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ByteArray>) {
        var n = 0
        while (inputStream.read(buffer).also { n = it } > 0){
            // Copying to length n drops bytes left in the buffer by earlier reads and detaches
            // each chunk from the reused buffer.
            collector.emit(buffer.copyOf(n))
        }
    }
}
