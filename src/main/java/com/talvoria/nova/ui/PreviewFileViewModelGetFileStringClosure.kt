/*
 * Callable suspend function object that loads a file's text and posts it, or a fixed error
 * message, to the given LiveData.
 */
package com.talvoria.nova.ui

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class PreviewFileViewModelGetFileStringClosure(
    private val filePath: String,
    private val data: MutableLiveData<String>,
    private val model: PreviewFileViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(filePath)
        // 如果文件存在
        if (file.exists()) {
            // postValue lets the coroutine publish from a background thread; the opened stream is
            // handed to inputStream2Str for conversion.
            data.postValue(model.inputStream2Str(file.inputStream()))
        } else {// 文件不存在
            data.postValue("读取错误")
        }
    }
}
