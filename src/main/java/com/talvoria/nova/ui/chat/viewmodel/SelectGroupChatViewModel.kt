/*
 * Loads the current user's group chat list in a coroutine and publishes it to observers, turning a
 * loading flag on before the request and off after it, and posting a toast when the request fails.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.api.response.ChatGroupUpdateResp
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.app.shared.service.ChatService
import com.talvoria.nova.base.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class SelectGroupChatViewModel : BaseViewModel() {

    private val chatHttpService: ChatHttpService by inject(ChatHttpService::class.java)
    private val chatService: ChatService by inject(ChatService::class.java)

    /**
     * Created on first access and given the value carried by a successful response.
     */
    val chatGroupListResp by lazy {
        MutableLiveData<ChatGroupUpdateResp>()
    }

    fun queryChatGroupList() {
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            val chatGroupify = chatHttpService.collection(chatService.getCurrentUserJid(), null)
            chatGroupify
                .result({
                    chatGroupListResp.postValue(it.value)
                }, {
                    showToastLiveData.postValue("获取群聊天列表错误," + it.message)
                })
            // Runs after either result branch, so the loading flag is cleared on success and on
            // failure.
            showLoadingLiveData.postValue(false)
        }
    }
}
