/*
 * Runs as a suspending callback that sends one captured file to the sign-in upload service and
 * then acts on the reply. The file's bytes go through a flow built by
 * FaceDetectViewModelUploadFileUploadFlowClosure1x1 from an open stream and a 4096-byte buffer.
 * Fields read from the view model go with it. An accepted reply leads to a sign-in list request,
 * while a rejected reply or an error clears the loading state.
 */
package com.talvoria.nova.ui.faceRecognition

import android.app.Application
import android.widget.Toast
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.FaceDetectionService
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow

// Uploads the captured face picture and reports the sign-in result to the view model.
class FaceDetectViewModelUploadFileClosure(
    private val file: File,
    private val viewModel: FaceDetectViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val fileName = file.name ?: ""
        val stream = FileInputStream(file)
        val buffer = ByteArray(4096)
        val flow = flow(FaceDetectViewModelUploadFileUploadFlowClosure1x1(stream, buffer))
        // The request values go in this map, with userId always sent empty and pcId filled from
        // the view model's groupId.
        val pathHead = mutableMapOf<String, String>()
        pathHead["biz"] = viewModel.biz ?: ""
        pathHead["groupId"] = viewModel.groupId ?: ""
        pathHead["userId"] = ""
        pathHead["pcId"] = viewModel.groupId ?: ""
        // The trailing lambda ignores both of its arguments, so upload progress is not reported.
        val response = FaceDetectionService().submitSignInPic(
            fileName, "file",
            flow,
            pathHead,
            { _, _ -> }
        )
        when (response) {
            is StatusOr.Success -> {
                // A Success status still carries the server's verdict in suss, so an answered
                // request can be either accepted or rejected.
                if(response.value.suss){
                    // postValue is used because this suspend function may run off the main thread.
                    viewModel.recollectLiveData.postValue("")

                    Toast.makeText(viewModel.getApplication<Application>(), "签到成功！", Toast.LENGTH_SHORT).show()
                    viewModel.getSignList(
                        response.value.userId,
                        viewModel.groupId ?: "",
                        response.value.fileName ?: "",
                        response.value.guid ?: ""
                    )
                }else{
                    viewModel.loadingResult.postValue(false)
                    viewModel.recollectLiveData.postValue("")

                    // A rejection shows a toast only when the server gave a non-empty message.
                    if(!response.value.msg.isNullOrEmpty()){
                        Toast.makeText(
                            viewModel.getApplication<Application>(),
                            response.value.msg,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            is StatusOr.Error -> {
                // On a transport error, codeResult is cleared rather than recollectLiveData.
                viewModel.loadingResult.postValue(false)
                viewModel.codeResult.postValue("")
            }
        }
    }
}
