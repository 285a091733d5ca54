/*
 * Loads the recent conversations for the chat-choice screen from the local chat database. The
 * query is keyed by the signed-in user name and the company account code, and the result is
 * exposed together with a loading flag.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.response.MessageRecordListBean
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.nova.base.BaseViewModel
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

/**
 * 选择聊天：最近的会话列表
 */
class ChatChoiceViewModel : BaseViewModel() {
    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    private val companyDao: CompanyDao by inject(CompanyDao::class.java)
    private val chatDBService: ChatDBService by inject(ChatDBService::class.java)

    val messageRecordLiveData = MutableLiveData<List<MessageRecordListBean>>()

    fun queryMessageRecord() {
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            // With no stored user name nothing is posted and the list keeps its previous value,
            // but loading is still switched off.
            userInfoDao.getUserName()?.let {
                // A missing account or ucode falls back to an empty code.
                messageRecordLiveData.postValue(chatDBService.selectMessageRecord(it, companyDao.getNetcallAccount()?.ucode ?: ""))
            }
            showLoadingLiveData.postValue(false)
        }
    }
}
