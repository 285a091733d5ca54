/*
 * Loads the contacts under an organization node, searches contacts by text, and forwards a
 * serialized chat message to chosen contacts, reporting results to the UI through LiveData fields.
 * Fetched node lists are kept in an in-memory map keyed by orgId, so returning to a node reuses
 * the stored response instead of calling StaffInfoService again. fetchContactList and
 * searchContact set isLoading with the value setter before launching, so they must be called on
 * the main thread. Later updates are posted from the coroutine.
 */
package com.talvoria.nova.ui.chat.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactListResponse
import com.talvoria.app.shared.chat.data.MessageType
import com.talvoria.app.shared.chat.response.ChatMessageBean
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.service.StaffInfoService
import com.talvoria.nova.message.ChatMessageManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class SelectContactsViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val ORG_ROOT = "1"
    }

    var contactList = MutableLiveData<List<Contact>>()
    var isLoading = MutableLiveData<Boolean>()

    val isForward by lazy {
        MutableLiveData<Boolean>()
    }

    val gotoTop by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * Set to the requested orgId before the load runs, so it changes even when that load fails.
     * Starts at ORG_ROOT.
     */
    var currentPid = ORG_ROOT

    val totalContact = MutableLiveData(0)

    private val staffInfoService: StaffInfoService by KoinJavaComponent.inject(StaffInfoService::class.java)
    val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    private val chatMessageManager: ChatMessageManager by KoinJavaComponent.inject(ChatMessageManager::class.java)
    /**
     * Only successful responses with non-empty data are stored, so failed or empty nodes are
     * requested again on every visit.
     */
    private val map = MyLinkHashMap<String, ContactListResponse>()

    fun fetchContactList(orgId: String, isForward: Boolean = false) {
        currentPid = orgId
        isLoading.value = true
        viewModelScope.launch {
            val response = map[orgId]
            Log.w("SelectContacts", "log=${map.size}")
            if (response != null) {
                contactList.postValue(response.data)
                totalContact.postValue(response.empCount)
            } else {
                val contactListOr = staffInfoService.getContactList(orgId)
                // On failure or empty data, contactList and totalContact keep the previous node's
                // values, but isLoading is still cleared below.
                if (contactListOr is StatusOr.Success && contactListOr.value.data.isNotEmpty()) {
                    val listData = contactListOr.value.data
                    // Unless forwarding, the last contact whose no equals the logged-in userName
                    // gets userId "-9999". This changes the same list object that is then stored
                    // in map, so a later cached read of this orgId keeps the change.
                    if (!isForward) listData.findLast { it.no == userInfoDao.userName }?.userId = "-9999"
                    contactList.postValue(listData)
                    totalContact.postValue(contactListOr.value.empCount)
                    map[orgId] = contactListOr.value
                }
            }
            isLoading.postValue(false)
            // Set after every fetch, whether or not it succeeded. It becomes an empty string when
            // userName is null.
            this@SelectContactsViewModel.currentUser = userInfoDao.userName.orEmpty()
            //延迟80毫秒  滚动到顶部
            delay(80)
            gotoTop.postValue(true)
        }
    }

    /**
     * Only fetchContactList writes this field.
     */
    var currentUser = ""

    /**
     * Search results are not cached and leave currentPid and totalContact untouched. A failed
     * search empties the shown list.
     */
    fun searchContact(query: String, isForward: Boolean = false) {
        isLoading.value = true
        viewModelScope.launch {
            val contactListOr = staffInfoService.searchContact(query)
            if (contactListOr is StatusOr.Success) {
                val listData = contactListOr.value.data
                if (!isForward) listData.findLast { it.no == userInfoDao.userName }?.userId = "-9999"
                contactList.postValue(listData)
            } else contactList.postValue(emptyList())
            isLoading.postValue(false)
        }
    }

    /**
     * 接受者 staffCodes
     */
    fun forwardMessage(
        jsonStr: String,
        inviteVoList: List<Contact>
    ) {
        viewModelScope.launch {
            val forwardMsg = defaultJson.decodeFromString(
                ChatMessageBean.serializer(),
                jsonStr
            )
            // Each branch works through the recipients in list order. For every recipient it sends
            // first, then inserts the chat record with false.
            when (forwardMsg.msgType) {
                MessageType.NORMAL -> {
                    inviteVoList.forEach {
                        chatMessageManager.sendSimpleMessage(it.no, forwardMsg.msgContent)
                        chatMessageManager.insertChatMessageRecordBean(
                            it.no,
                            it.name,
                            false
                        )
                    }
                }
                // When chatFileInfoBean is null, nothing is sent to any recipient, yet isForward
                // is still posted true after the loop.
                MessageType.VIDEO, MessageType.IMAGE, MessageType.FILE, MessageType.AUDIO -> {
                    inviteVoList.forEach {
                        forwardMsg.chatFileInfoBean?.run {
                            chatMessageManager.sendFileMessage(
                                it.no,
                                forwardMsg.msgContent,
                                this,
                                forwardMsg.msgType
                            )
                            chatMessageManager.insertChatMessageRecordBean(
                                it.no,
                                it.name,
                                false
                            )
                        }
                    }
                }
                else -> {
                    // Other message types send nothing. Observers of isForward get the same true
                    // as after a real send.
                    isForward.postValue(true)
                    return@launch
                }
            }
            isForward.postValue(true)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The cache lives only as long as this ViewModel. It is emptied when the ViewModel is
        // cleared.
        map.clear()
    }
}
