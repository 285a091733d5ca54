/*
 * Sends a group rename request and reports the outcome through LiveData. Success posts the
 * response to chatCommonRespLiveData, which the activity treats as its cue to finish. Failure
 * posts a message to the inherited showToastLiveData.
 */
package com.talvoria.nova.ui.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.api.requset.ModifyGroupNameReq
import com.talvoria.app.shared.api.response.ChatCommonResp
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.message.ChatMessageManager
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class ModifyGroupNameViewModel : BaseViewModel() {

    private val chatHttpService: ChatHttpService by inject(ChatHttpService::class.java)

    private val chatMessageManager: ChatMessageManager by inject(ChatMessageManager::class.java)

    /**
     * Created on first access, which happens when the activity starts observing it.
     */
    val chatCommonRespLiveData: MutableLiveData<ChatCommonResp> by lazy {
        MutableLiveData<ChatCommonResp>()
    }

    fun modifyGroupName(newGroupName: String, groupId: String) {
        viewModelScope.launch {
            val modifyGroupNameReq =
                ModifyGroupNameReq(chatMessageManager.getCurrentUserJid(), groupId, newGroupName)
            chatHttpService.modifyGroupName(modifyGroupNameReq)
                .result({
                    // postValue delivers to observers on the main thread.
                    chatCommonRespLiveData.postValue(it.value)
                }, {
                    // The shown message ends with the error's own message.
                    showToastLiveData.postValue("修改群名称失败," + it.message)
                })
        }
    }


}
