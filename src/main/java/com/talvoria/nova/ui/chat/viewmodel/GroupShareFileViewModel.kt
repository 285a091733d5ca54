/*
 * Loads a group's shared-file list, either whole or filtered by a search term, and publishes it
 * through shareFileList; it also saves a file from a URL to a local path and publishes that path
 * with its message type through downloadFile. Each operation runs in viewModelScope and sets
 * showLoadingLiveData to true before its work and back to false afterwards, posting a toast text
 * on failure. Downloads reuse a file already on disk instead of fetching it again.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ShareFileBean
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.app.shared.service.FileService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.message.ChatDownloadMessage
import com.talvoria.nova.utils.generateFileName
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class GroupShareFileViewModel: BaseViewModel() {


    private val chatHttpService : ChatHttpService by inject(ChatHttpService::class.java)
    private val fileService: FileService by inject(FileService::class.java)

    /**
     * Created on first access; both list loads post into this same LiveData, so a search result
     * replaces the full list and the full list replaces a search result.
     */
    val shareFileList: MutableLiveData<List<ShareFileBean>> by lazy {
        MutableLiveData()
    }

    val downloadFile: MutableLiveData<ChatDownloadMessage> by lazy {
        MutableLiveData()
    }

    fun loadShareFileList(chinaGroupId:String){
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            // The first lambda receives the successful response and posts its value.data; the
            // second posts the failure toast; the loading flag is cleared after either one.
            chatHttpService.queryGroupShareFileList(chinaGroupId).result(
                { shareFileList.postValue(it.value.data) },
                { showToastLiveData.postValue("获取分享文件失败，请稍后再试...")})
            showLoadingLiveData.postValue(false)
        }
    }

    fun loadSearchShareFileList(chinaGroupId:String,filter:String){
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            chatHttpService.querySearchGroupShareFileList(chinaGroupId,filter).result(
                { shareFileList.postValue(it.value.data) },
                { showToastLiveData.postValue("获取分享文件失败，请稍后再试...")})
            showLoadingLiveData.postValue(false)
        }
    }

    fun downloadMsg(context: Context, url: String,typeOfMessageType: MessageType){
        viewModelScope.launch {
            // A URL that does not start with "http" ends the coroutine before the loading flag is
            // set, so nothing is posted at all.
            if(!url.startsWith("http")){
                return@launch
            }
            showLoadingLiveData.postValue(true)
            val file =  generateFileName(context,url,typeOfMessageType.name);
            // A file already at the generated path is returned as is, skipping the network call.
            if(file.exists()){
                downloadFile.postValue(ChatDownloadMessage(file.path,typeOfMessageType))
                showLoadingLiveData.postValue(false)
                return@launch
            }
            val stateOr = fileService.downloadFile(url, null)
            var os: OutputStream? = null

            when (stateOr) {
                is StatusOr.Success -> {
                    try {
                        os = FileOutputStream(file)
                        // Each collected chunk is written in arrival order; any exception while
                        // opening, writing or flushing deletes the partly written file, so a later
                        // call will not find it and reuse it.
                        stateOr.value.collect { stream ->
                            os.write(stream)
                        }
                        os.flush()
                        downloadFile.postValue(ChatDownloadMessage(file.path,typeOfMessageType))
                    }catch (e: Exception) {
                        e.printStackTrace()
                        file.delete()
                        showToastLiveData.postValue("打开文件失败")
                    } finally {
                        // os is still null if FileOutputStream threw, hence the safe call; the
                        // loading flag is cleared on every outcome of this branch.
                        os?.close()
                        showLoadingLiveData.postValue(false)
                    }
                }
                is StatusOr.Error -> {
                    showToastLiveData.postValue("打开文件失败")
                    showLoadingLiveData.postValue(false)
                }
            }
        }
    }
}
