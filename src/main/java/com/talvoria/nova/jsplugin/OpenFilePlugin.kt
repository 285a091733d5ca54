/*
 * Serves a JavaScript bridge request to open a file given by URL or local path. processData parses
 * the JSON arguments, on older servers URL-encodes the file name in the last path segment, and
 * then opens a local path through the WPS intent, previews a remote html page directly, or
 * downloads the file into an app-specific "file" folder. The download runs in an IO coroutine
 * while a loading dialog shows progress, and dismissing that dialog cancels it. A finished file is
 * posted to the downloadFile LiveData, whose observer from onCreate closes the dialog and opens
 * the file on the main thread.
 */
package com.talvoria.nova.jsplugin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.FileService
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.ui.PreviewFileActivity
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.utils.NGUrlEncoder
import com.talvoria.nova.utils.OpenFileByWPSUtil
import com.talvoria.nova.utils.PermissionUtil
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

class OpenFilePlugin(context: Context, registry: ActivityResultRegistry) : BaseJsPlugin(context, registry) {

    override fun getPluginName(): String = "DownloadFilePlugin"



    /**
     * Resolved lazily from Koin on first use, which happens inside the download coroutine.
     */
    private val fileService: FileService by KoinJavaComponent.inject(FileService::class.java)

    /**
     * Carries a finished download from the IO coroutine to the main thread: postValue in
     * processData hands it over and the observer set in onCreate consumes it.
     */
    private val downloadFile = MutableLiveData<FileDomain>()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        // A posted file that no longer exists only closes the dialog. isOpen false opens the
        // in-app preview; true hands the path to the WPS intent.
        downloadFile.observe(owner) {
            dialog?.dismiss()
            val file = it.file
            if (file.exists()) {
                try {
                    if (!it.isOpen){
                        val bundle = Bundle()
                        bundle.putString("filePath", file.path)
                        bundle.putString("fileName", it.fileName)
                        val intent = Intent(context, PreviewFileActivity::class.java)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }else{
                        context.startActivity(
                            OpenFileByWPSUtil.getWordFileIntent(
                                context,
                                file.path ?: ""
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Also covers the case where no activity can handle the WPS intent.
                    Toast.makeText(getContext(), "下载文件失败,请重试", Toast.LENGTH_LONG).show()
                }
            }
        }
    }



    /**
     * Shared by processData, the download coroutine and the observer; each new download replaces
     * it with a fresh dialog.
     */
    internal var dialog: NGLoadingDialog? = null
    override fun processData(data: String?, callback: CallBackFunction) {
        // Empty or null input returns without calling the callback; a missing "url" key makes
        // getString throw and lands in the catch below.
        if (data.isNullOrEmpty()) return
        val params = JSONObject(data)
        NGLog.debug("OpenFilePlugin","params=${data}")
        var filePath: String
        try {
            filePath = params.getString("url")
            if (!versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5)){
                // Older servers: encode the last path segment, keep its query part as is
                val pathSegments = filePath.split("/")
                filePath = pathSegments.reduceIndexed { index, acc, s ->
                    if (index == pathSegments.size - 1) {
                        val nameAndQuery = s.split("?")
                        val encodedName = NGUrlEncoder.encode(nameAndQuery[0])
                        val responseStr = if (nameAndQuery.size == 1) {
                            encodedName
                        } else {
                            "${encodedName}?${
                                nameAndQuery.subList(
                                    1,
                                    nameAndQuery.size
                                ).reduce { acc1, s1 -> "$acc1?$s1" }
                            }"
                        }
                        "$acc/$responseStr"
                    } else {
                        "$acc/$s"
                    }
                }
            }
        } catch (e: Exception) {
            Toast.makeText(context, "文件地址不存在", Toast.LENGTH_LONG).show()
            return
        }
        // Covers both http and https; anything else is treated as a local path.
        if (filePath.startsWith("http")) {
            var fileName: String = try {
                // A supplied name is used only when it ends in ".txt"; otherwise the name comes
                // from the last URL segment with its query removed.
                val requestedName = params.optString("name", "")
                if (!requestedName.endsWith(".txt")) {
                    val pathSegments = filePath.split("/")
                    pathSegments[pathSegments.size - 1].split("?")[0]
                } else {
                    requestedName
                }
            } catch (e: Exception) {
                ""
            }
            val fileDir = File(context.getExternalFilesDir(""), "file")
            if (!fileDir.exists()){
                fileDir.mkdirs()
            }
            try {
                // Malformed percent escapes throw IllegalArgumentException, leaving the name
                // undecoded.
                fileName = URLDecoder.decode(fileName, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            // Replace overly long names, keeping the extension
            if (fileName.length > 80) {
                // With no dot, start is the length, so no extension is kept. A 100-character
                // "….pdf" becomes "file_<millis>.pdf".
                val start = fileName.lastIndexOf(".").let{if(it == -1) fileName.length else it}
                fileName = "file_${System.currentTimeMillis()}${fileName.substring(start, fileName.length)}"
            }
            // Case-insensitive match; such pages are previewed from the remote URL without
            // downloading or a dialog.
            if (fileName.endsWith("html", true)) {
                val bundle = Bundle()
                bundle.putString("filePath", filePath)
                bundle.putString("fileName", fileName)
                val intent = Intent(context, PreviewFileActivity::class.java)
                intent.putExtras(bundle)
                context.startActivity(intent)
                return
            }

            var fout: FileOutputStream? = null
            val file = File(fileDir,fileName)
            // Rejects names that resolve outside fileDir, such as "../x". An empty name also
            // fails, because it resolves to fileDir itself, which lacks the trailing separator.
            if (!file.canonicalPath.startsWith(fileDir.canonicalPath + File.separator)) {
                Toast.makeText(context, "下载文件失败,请重试", Toast.LENGTH_LONG).show()
                return
            }
            val isOpen = params.optBoolean("isfopen", false)
            dialog = NGLoadingDialog(context, "请稍后...")
            dialog?.show()
            // Touches outside cannot close it, so only an explicit dismiss triggers the cancel set
            // below.
            dialog?.setCanceledOnTouchOutside(false)
            // Runs in the owner's lifecycleScope, so the download is also cancelled when the owner
            // is destroyed.
            val job = owner.lifecycleScope.launch(Dispatchers.IO) {
                val download = fileService.downloadFile(filePath) { bytesSentTotal, contentLength ->
                    withContext(Dispatchers.Main) {
                        if (dialog?.isShowing == true) {
                            // For example, 512 of 2048 bytes shows "下载中:25%".
                            dialog?.setMessage("下载中:${100 * bytesSentTotal / contentLength}%")
                        }
                    }
                }
                when (download) {
                    is StatusOr.Error -> {
                        withContext(Dispatchers.Main){
                            dialog?.dismiss()
                            Toast.makeText(context, "下载文件失败,请重试", Toast.LENGTH_LONG).show()
                        }
                    }
                    is StatusOr.Success -> {
                        try {
                            fout = FileOutputStream(file)
                            // Each collected chunk is written in order; the file is posted only
                            // after every chunk is written and flushed, and the stream is closed
                            // in finally on success or failure.
                            download.value.collect { fout?.write(it) }
                            fout?.flush()
                            downloadFile.postValue(FileDomain(file, fileName, isOpen = isOpen))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            withContext(Dispatchers.Main){
                                dialog?.dismiss()
                                Toast.makeText(context, "下载文件失败,请重试", Toast.LENGTH_LONG).show()
                            }
                        } finally {
                            fout?.close()
                        }
                    }
                }
            }
            // Dismissal by the user or by the observer cancels the job.
            dialog?.setOnDismissListener {
                job.cancel()
            }
        } else {
            try {
                context.startActivity(
                    OpenFileByWPSUtil.getWordFileIntent(
                        getContext(),
                        filePath
                    )
                )
            } catch (e: Exception) {
                Toast.makeText(context, "文件地址不存在", Toast.LENGTH_LONG).show()
            }
        }
    }



    private val versionAdapterFactoryService: VersionAdapterFactoryService by KoinJavaComponent.inject(
        VersionAdapterFactoryService::class.java
    )

    /**
     * Converts the list from PermissionUtil.getExternalPermessions into the array this override
     * must return.
     */
    override fun requiredPermissions(): Array<String> {
        return PermissionUtil.getExternalPermessions().toTypedArray()
    }

    override fun permissionMessage(): String = "下载,打开文件"







}
