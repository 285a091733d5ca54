package com.talvoria.nova.ui.faceRecognition

import java.io.FileInputStream
import kotlinx.coroutines.flow.FlowCollector

// Emits the stream chunk by chunk, reusing the same buffer for every chunk.
internal class FaceDetectViewModelUploadFileUploadFlowClosure1x1(
    private val inputStream: FileInputStream,
    private val buffer: ByteArray
) : suspend (FlowCollector<ByteArray>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<ByteArray>) {
        while (inputStream.read(buffer) > 0){
            collector.emit(buffer)
        }
    }
}
