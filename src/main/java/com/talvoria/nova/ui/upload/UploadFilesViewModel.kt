/*
 * Holds the state behind the upload screen and reports results through LiveData. uploadFile
 * streams a content URI to ScanUploadService, using identifiers read from scanData. Along the way
 * it works out a file name and MIME type, shortens long names and sends the bytes in 4096-byte
 * chunks. It then posts the URI, a File or an error message. Separately, initSdk checks whether
 * the scanner SDK initializes and sets isShowImageScan from the result.
 */
package com.talvoria.nova.ui.upload

import android.app.Application
import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelrofen.scanner.ScannerSDK
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.ScanUploadService
import com.talvoria.nova.base.getTAG
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import java.io.File
import java.net.URLEncoder

class UploadFilesViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Resolved through Koin on first access, not at construction.
     */
    internal val scanUploadService by KoinJavaComponent.inject<ScanUploadService>(ScanUploadService::class.java)

    val uploadUri = MutableLiveData<Uri>()
    val message = MutableLiveData<String>()
    val successResult = MutableLiveData<Boolean>()
    val fileLiveData by lazy {
        MutableLiveData<File>()
    }
    val isShowImageScan by lazy {
        MutableLiveData<Boolean>()
    }


    /**
     * Must hold the keys read below before uploadFile runs; getString throws JSONException when a
     * key is absent, and inside the launched coroutine.
     */
    var scanData = JSONObject()
    private val tData: String get() = scanData.getString("T").lowercase()
    internal val uData: String get() = scanData.getString("U")
    internal val uCode: String get() = scanData.getString("UC")
    internal val guid: String get() = scanData.getString("ID")
    /**
     * Yields false when "CMP" is missing or not a boolean, rather than throwing.
     */
    val isCompress get() = try {
        scanData.getBoolean("CMP")
    } catch (e: Exception) {
        false
    }

    fun uploadFile(
        context: Context,
        uri: Uri,
        originFileName: String = "",
        originContentType: String = "",
        uploadType: String? = null
    ) {
        viewModelScope.launch {
            // A null DocumentFile ends the coroutine silently, with no LiveData update.
            val file = DocumentFile.fromSingleUri(context, uri) ?: return@launch
            // Falls back to the caller's type only when the provider reports none.
            val contentType = file.type ?: originContentType
            // The name is URL-encoded, so "a b.txt" becomes "a+b.txt"; a null name encodes to
            // empty and is then replaced by originFileName, which is not encoded.
            val fileName = file.name.let {
                URLEncoder.encode(it ?: "", "utf-8")
            }.let {
                if (it.length == 0) {
                    originFileName
                } else {
                    it
                }
            }
            NGLog.debug(
                getTAG(this),
                "fileName=" + fileName
            )
            // 超过30的情况下，不以文件名命名上传，要以随机生成的名字命名
            //  超过30的处理（后缀）
            val fileNameSplit = fileName.split(".")
            // The length test uses the encoded name, so non-ASCII characters count as several
            // each; a 40-character "quarterly-report.pdf"-style name becomes "<millis>.pdf".
            var fileName2 =
                if (fileName.length > 30) {
                    if (fileNameSplit.size > 1)
                        "${System.currentTimeMillis()}.${fileNameSplit[fileNameSplit.size - 1]}"
                    else
                        "${System.currentTimeMillis()}"
                } else{
                    fileName
                }

            // Only a name with no dot gets an extension from the MIME type, e.g. "scan" with
            // "image/png" becomes "scan.png".
            if (fileNameSplit.size == 1) {
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentType)?.let {
                    fileName2 = "$fileName2.$it"
                }
            }
            NGLog.debug(
                getTAG(this),
                "fileName=" + fileName2 + " contentType=" + contentType
            )
            val fd = context.contentResolver.openAssetFileDescriptor(uri, "r") ?: return@launch
            val inputStream = fd.createInputStream()
            val buffer = ByteArray(4096)
            // The flow is cold, so reading happens only while uploadAttachment collects it; each
            // chunk is copied because the buffer is reused between reads.
            val flow = kotlinx.coroutines.flow.flow {
                var n = 0
                // read returns -1 at end of stream, which stops the loop.
                while (inputStream.read(buffer).also { n = it } > 0) emit(buffer.copyOf(n))
            }
            // The stream and descriptor are closed in finally only after the upload returns,
            // because the flow reads them during the call.
            val resp = try {
                scanUploadService.uploadAttachment(
                    guid, uCode, uData,
                    fileName2, contentType,
                    flow, uploadType = uploadType
                )
            } finally {
                inputStream.close()
                fd.close()
            }
            System.out.print("uploadResp=$resp")
            // A null or non-empty name posts the URI; only an empty name posts a File built from
            // the URI path.
            if (resp is StatusOr.Success) {
                if (file.name == null) {
                    uploadUri.postValue(uri)
                } else {
                    if (file.name!!.length == 0) {
                        fileLiveData.postValue(File(uri.path ?: ""))
                    } else {
                        uploadUri.postValue(uri)
                    }
                }
            } else if (resp is StatusOr.Error) {
                // Any other StatusOr result posts nothing.
                message.postValue(resp.message)
            }
        }
    }

    fun initSdk() {
        viewModelScope.launch {
            val scannerSdk = ScannerSDK()
            val authCode = "YOUR_SCANNER_SDK_AUTH_KEY"
            // With an empty auth code, image scanning is hidden without calling the SDK.
            if (authCode.isEmpty()) {
                isShowImageScan.postValue(false)
            } else {
                val getContext = getApplication<Application>()
                val sdkInit = scannerSdk.initSDK(getContext.applicationContext, authCode)
                // The thread context is destroyed at the end whatever the init result, so the SDK
                // is only probed here.
                val contextId = scannerSdk.initThreadContext()
                if (sdkInit != 0) {
                    isShowImageScan.postValue(false)
                } else {
                    isShowImageScan.postValue(true)
                }
                scannerSdk.destroyContext(contextId)
            }
        }
    }
}
