/*
 * Prepares files for upload, picks local download names, hashes files, reads document timestamps
 * and formats sizes. Both upload helpers read in 4096-byte buffers. The File extension streams
 * lazily, while toUploadFlow reads the whole source into chunks of about 1 MiB and stores them on
 * a FileBean as one-shot flows. generateFileName creates its target directory under the app's
 * external files directory as a side effect. The other helpers return null, -1 or text rather than
 * throwing.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.talvoria.app.shared.chat.data.FileBean
import com.talvoria.app.shared.toHexString
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.security.MessageDigest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Emits a copy of each read, so collectors never see the shared buffer change; the stream opens
 * when this is called, not when the flow is collected.
 */
fun File.toUploadFlow(): Flow<ByteArray> {
    val inputStream = FileInputStream(this)
    val bytes = ByteArray(4096)
    return flow {
        var n = 0
        while (inputStream.read(bytes).also { n = it } > 0) {
            emit(bytes.copyOf(n))
        }
    }
}

fun generateFileName(context: Context, url: String, dirName: String = "file"): File {
    var fileName = try {
        val strings = url.split("/")
        val fileNameWithParam = strings[strings.size - 1]
        val fileNameList = fileNameWithParam.split("?", limit = 0)
        fileNameList[0]
    } catch (e: Exception) {
        System.currentTimeMillis().toString()
    }

    val file = File(context.getExternalFilesDir(""), dirName)
    if (!file.exists()) {
        file.mkdirs()
    }
    // 获取原始文件名称 设置编码
    try {
        fileName = URLDecoder.decode(fileName, "utf-8")
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    } catch (e: IllegalArgumentException) {
        e.printStackTrace()
    }
    // Decoding can bring back slashes, so only the text after the last one is kept and dot names
    // are replaced, keeping the file inside dirName.
    fileName = fileName.substringAfterLast('/')
    if (fileName == "." || fileName == "..") {
        fileName = System.currentTimeMillis().toString()
    }

    // Names over 80 characters become file_ plus a timestamp, a dot and the text from the last dot
    // onward; with no dot that suffix is empty.
    if (fileName.length > 80) {
        var idx = fileName.lastIndexOf(".")
        idx = if (idx == -1) fileName.length else idx
        fileName = "file_" + System.currentTimeMillis() + "." + fileName.substring(idx, fileName.length)
    }


    return File(file, fileName)
}

/**
 * Content Uris also fill fileName and contentType. If the source can't be opened or doesn't exist,
 * the bean is returned with no array.
 */
@Throws(FileNotFoundException::class)
fun toUploadFlow(fileURL: Uri, context: Context): FileBean {
    val fileBean = FileBean(fileURL.path ?: "")
    var fileInputStream: InputStream
    if (fileURL.scheme == "content") {
        val f = context.contentResolver.openAssetFileDescriptor(fileURL, "r")
        val file = DocumentFile.fromSingleUri(context, fileURL)
        if (file != null) {
            fileBean.fileName = file.name.toString()
            fileBean.contentType = file.type.toString()
        }

        if (f != null) {
            fileInputStream = f.createInputStream()
        } else {
            return fileBean
        }
    } else {
        val file = File(fileURL.path)
        if (file.exists()) {
            fileInputStream = FileInputStream(file)
        } else {
            return fileBean
        }
    }

    var list = ArrayList<ByteArray>()
    var mutableByteList = ArrayList<Byte>()
    val buffer = ByteArray(4096)
    var readSize = 0L
    // 每累计超过1M切分为一块，切分后继续读取
    var chunkDone: Boolean

    // A chunk closes once it passes 1 MiB, so full 4096-byte reads give 257 reads (1,052,672
    // bytes); passes repeat until one reaches end of stream, and the leftover bytes form the last
    // chunk.
    do {
        chunkDone = false
        var n = 0
        while (fileInputStream.read(buffer).also { n = it } > 0) {
            mutableByteList.addAll(buffer.copyOf(n).asIterable())
            readSize += n
            if (readSize > 1024 * 1024) {
                list.add(mutableByteList.toByteArray())
                readSize = 0
                mutableByteList = ArrayList<Byte>()
                chunkDone = true
                break
            }
        }
    } while (chunkDone)
    if (mutableByteList.isNotEmpty()) {
        list.add(mutableByteList.toByteArray())
    }

    val getFlowListArr = ArrayList<Flow<ByteArray>>()
    list.forEach {
        getFlowListArr.add(flow { emit(it) })
    }
    val array: Array<Flow<ByteArray>> = getFlowListArr.toTypedArray()
    fileBean.array = array
    return fileBean
}

/**
 * 获取文件MD5
 *
 * @param file 文件
 * @return md5
 */
fun getFileMD5(file: File): String? {
    if (!file.isFile) {
        return null
    }
    try {
        val buffer = ByteArray(1024)
        var len: Int
        val digest = MessageDigest.getInstance("MD5")
        val fis = FileInputStream(file)
        // Hashes 1024-byte blocks until read returns -1; any exception yields null, as a non-file
        // does.
        while (fis.read(buffer, 0, 1024).also { len = it } != -1) {
            digest.update(buffer, 0, len)
        }
        fis.close()
        val digestInt = digest.digest()
        return digestInt.toHexString()
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
    return null
}

/**
 * Returns the document's last-modified column, or -1 when the Uri isn't a document Uri or no row
 * or column is found.
 */
fun getFileCreationTime(context: Context, uri: Uri): Long {
    var creationTime: Long = -1
    val contentResolver = context.contentResolver
    val contentProvider = DocumentsContract.isDocumentUri(context, uri)

    if (contentProvider) {
        val cursor = contentResolver.query(uri, arrayOf(DocumentsContract.Document.COLUMN_LAST_MODIFIED, DocumentsContract.Document.COLUMN_DISPLAY_NAME), null, null, null)

        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndex(DocumentsContract.Document.COLUMN_LAST_MODIFIED)
                if (columnIndex != -1) {
                    creationTime = it.getLong(columnIndex)
                }
            }
        }
    }

    return creationTime
}

/**
 * Above 102400 bytes the size is shown in megabytes, e.g. 204800 gives 0.20M; otherwise in
 * kilobytes, e.g. 51200 gives 50.00K.
 */
fun showFileSize(fileSize: Double): String {
    return if (fileSize > 100 * 1024) {
        String.format("%.2fM", (fileSize / 1024) / 1024)
    } else {
        String.format("%.2fK", fileSize / 1024)
    }
}
