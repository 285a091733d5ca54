/*
 * Turns an attachment id into something the UI can show: getFilePre asks AttachmentService for
 * preview URLs, then either downloads one into app-specific external storage through downloadFile
 * or posts remote URLs straight to observers. Results leave only through downloadFileLiveData,
 * while the inherited showLoadingLiveData and showToastLiveData report progress and failure.
 * downloadFile derives a file name, checks that it stays inside the "file" folder, streams the
 * FileService body to disk, then posts a FileVo with the local path. getFileString reads a saved
 * file back as text through inputStream2Str.
 */
package com.talvoria.nova.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.service.AttachmentService
import com.talvoria.app.shared.service.FileService
import com.talvoria.nova.base.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

class PreviewFileViewModel : BaseViewModel() {
    private val attachmentService: AttachmentService by inject(AttachmentService::class.java)
    val fileService: FileService by inject(FileService::class.java)
    val downloadFileLiveData = MutableLiveData<FileVo>()
    /**
     * path is a local file path when posted by downloadFile, but a remote URL when getFilePre
     * skips downloading; downloadOriginalUrl is only ever set from downloadFile's parameter.
     */
    data class FileVo(
        val path: String,
        val fileName: String,
        val fileUrl: String = "",
        val downloadOriginalUrl: Boolean = false
    )
    /**
     * The branch is chosen by the name's extension: Word and PowerPoint names download the
     * converted preview url, pdf and txt download oriUrl, and every other name posts URLs without
     * downloading.
     */
    fun getFilePre(context: Context, fileId: String, fileName: String) {
        showLoadingLiveData.postValue(true)
        viewModelScope.launch {
            val filePre = attachmentService.attachmentFilePreview(fileId, fileName)
            filePre.result({
                // Loading is cleared here, but downloadFile sets it again at once for the branches
                // that download.
                showLoadingLiveData.postValue(false)

                if (fileName.endsWith(".doc", ignoreCase = true)
                    || fileName.endsWith(".docx", ignoreCase = true)
                    || fileName.endsWith("ppt", ignoreCase = true)
                    || fileName.endsWith("pptx", ignoreCase = true)) {

                    // For "report.docx" this saves it.value.url locally and carries
                    // it.value.oriUrl through as originalUrl.
                    downloadFile(context, it.value.url, fileName, it.value.oriUrl)
                } else if (fileName.endsWith(".pdf", ignoreCase = true)
                    || fileName.endsWith(".txt")){

                    downloadFile(context, it.value.oriUrl, fileName, it.value.oriUrl)

                } else if (fileName.endsWith(".xls") || fileName.endsWith(".xlsx")){

                    // Spreadsheets are not saved; path holds the preview url and fileUrl the
                    // original one.
                    downloadFileLiveData.postValue(
                        FileVo(
                            it.value.url,
                            fileName,
                            it.value.oriUrl
                        )
                    )
                    showLoadingLiveData.postValue(false)
                } else {
                    downloadFileLiveData.postValue(
                        FileVo(
                            it.value.oriUrl,
                            fileName
                        )
                    )
                    showLoadingLiveData.postValue(false)
                }
            }, {
                showToastLiveData.postValue("生成预览文件失败")
                showLoadingLiveData.postValue(false)
            })
        }
    }
    fun downloadFile(
        context: Context,
        fileUrl: String,
        originalFileName: String,
        originalUrl: String = "",
        isDownloadOriginalUrl: Boolean = false
    ) {
        showLoadingLiveData.postValue(true)
        viewModelScope.launch {
            var fileName = ""
            // Only ".pdf" names keep the caller's name; otherwise the last URL segment minus its
            // query is used, so ".../a/x%20y.png?t=1" gives "x%20y.png", decoded below to "x
            // y.png".
            if (originalFileName.endsWith(".pdf")) {
                fileName = originalFileName
            } else {
                val splitNames = fileUrl.split("/")
                fileName = splitNames[splitNames.size - 1].split("?")[0]
            }
            val fileFolder = File(context.getExternalFilesDir(""), "file")
            if (!fileFolder.exists()) {
                fileFolder.mkdirs()
            }

            try {
                // Malformed percent escapes throw IllegalArgumentException, and the name then
                // stays undecoded.
                fileName = URLDecoder.decode(fileName, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }

            // Names over 80 characters become a timestamp name that keeps the text from the last
            // dot onward; with no dot that suffix is empty.
            if (fileName.length > 80) {
                var pointIndex = fileName.lastIndexOf(".")
                if (pointIndex == -1) {
                    pointIndex = fileName.length
                }
                fileName = "file_${System.currentTimeMillis()}.${fileName.substring(
                    pointIndex,
                    fileName.length
                )}"
            }
            val file = File(fileFolder, fileName)
            // A decoded name can contain "../" or separators, so this check runs before any
            // network call and rejects paths resolving outside fileFolder.
            if (!isInsideFolder(fileFolder, file)) {
                showToastLiveData.postValue("打开文件失败")
                showLoadingLiveData.postValue(false)
                return@launch
            }
            val fileDownload = fileService.downloadFile(fileUrl, null)
            when (fileDownload) {
                is StatusOr.Success -> {
                    // Declared outside try so finally can close the stream even when collect
                    // throws.
                    var fos: OutputStream? = null
                    try {
                        fos = FileOutputStream(file)
                        //最后通过一个循环将获取到的数据写入本地
                        fileDownload.value.collect {
                            fos.write(it)
                        }
                        fos.flush()
                        // Posted only after flush, so observers get a complete file path.
                        downloadFileLiveData.postValue(
                            FileVo(
                                file.path,
                                file.name,
                                originalUrl,
                                isDownloadOriginalUrl
                            )
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        showToastLiveData.postValue("打开文件失败")
                    } finally {
                        fos?.close()
                    }
                }
                is StatusOr.Error -> {
                    showToastLiveData.postValue("打开文件失败")
                }
            }
            // Reached on both success and error; the early return above clears loading itself.
            showLoadingLiveData.postValue(false)
        }
    }

    /**
     * canonicalPath resolves ".." and symlinks, and the trailing separator stops a sibling such as
     * "file2" from matching the "file" prefix.
     */
    private fun isInsideFolder(folder: File, file: File): Boolean {
        val folderPath = folder.canonicalPath + File.separator
        return file.canonicalPath.startsWith(folderPath)
    }

    /**
     * Lines are joined with no separator, so "a\nb" yields "ab"; closing the reader also closes
     * inputStream.
     */
    fun inputStream2Str(inputStream: InputStream): String {
        var reader: BufferedReader? = null
        val stringBuffer: StringBuffer
        try {
            reader = BufferedReader(
                InputStreamReader(
                    inputStream
                )
            )
            stringBuffer = StringBuffer()
            while (true) {
                val it = reader.readLine()
                if (it == null) {
                    break
                }
                stringBuffer.append(it)
            }
        } finally {
            reader!!.close()
        }
        return stringBuffer.toString()
    }

    /**
     * A new LiveData is returned on each call and filled asynchronously, so callers must observe
     * it rather than read value immediately.
     */
    fun getFileString(filePath: String) : MutableLiveData<String> {
        val fileStr : MutableLiveData<String> = MutableLiveData<String>()
        viewModelScope.launch {
            fileStr.postValue(inputStream2Str(FileInputStream(filePath)))
        }
        return fileStr
    }

}
