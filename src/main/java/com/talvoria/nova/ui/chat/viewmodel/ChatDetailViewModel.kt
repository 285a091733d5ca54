/*
 * Backs a chat detail screen: it clears a conversation's stored messages, leaves or grows a group,
 * loads group info and works out ownership, with each remote or database call run in
 * viewModelScope. Outcomes reach the screen through LiveData fields rather than return values,
 * apart from isOwnerSingleChat, which hands back a fresh LiveData per call. Ownership checking
 * reads groupMemberResult, so group info must be loaded before checkIsOwnerGroup runs.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.api.requset.InviteGroupMemberReq
import com.talvoria.app.shared.api.response.ChatGroupInfo
import com.talvoria.app.shared.api.response.ContactNodeType
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.InviteVo
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.ChatHttpService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.bean.ShortContactVo
import com.talvoria.nova.message.ChatMessageManager
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject
import java.util.Locale

class ChatDetailViewModel : BaseViewModel() {
    internal val chatMessageManager: ChatMessageManager by inject(ChatMessageManager::class.java)
    private val chatDBService: ChatDBService by inject(ChatDBService::class.java)
    private val companyDao: CompanyDao by inject(CompanyDao::class.java)
    internal val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    internal val chatHttpService: ChatHttpService by inject(ChatHttpService::class.java)
    val clearCacheResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val leaveGroupResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }



    fun bindReceive() {
    }

    /**
     * Deletes the stored messages exchanged with toNo for the current account, then posts true to
     * clearCacheResult once the delete call returns.
     */
    fun deleteChatMessage(toNo: String) {
        viewModelScope.launch {
            chatDBService.deleteChatMessage(companyDao.getNetcallAccount()?.ucode?:"",
                    userInfoDao.getUserName() ?: "",
                    toNo)
            clearCacheResult.postValue(true)
        }
    }

    /**
     * Stays false until checkIsOwnerGroup sets it, so reading it earlier reports not-owner.
     */
    var isOwnerGroup: Boolean = false
    val groupMemberResult: MutableLiveData<ChatGroupInfo> by lazy {
        MutableLiveData<ChatGroupInfo>()
    }

    fun leaveGroup(groupId: String) {
            viewModelScope.launch {
                // Calls result with two handler objects that both receive this view model.
                chatHttpService.userExit(
                       chatMessageManager. getCurrentUserJid(), groupId).result(
                        ChatDetailViewModelLeaveGroupClosure1x1(this@ChatDetailViewModel),
                        ChatDetailViewModelLeaveGroupClosure1x2(this@ChatDetailViewModel)
                )
            }
    }

    fun inviteGroupMembers(groupId: String, shortContactVoList: List<ShortContactVo>, groupName: String) {
        viewModelScope.launch {
        val mList: MutableList<InviteVo> = arrayListOf()
        // Each contact becomes one InviteVo, and ORG-type contacts are flagged as organisations
        // both when resolving the JID and in the payload.
        shortContactVoList.forEach { contactVo ->
            val memberUserJid = chatMessageManager.getUserJidByAccount(contactVo.userId, contactVo.type == ContactNodeType.ORG)

            mList.add(
                    InviteVo(
                            memberUserJid,
                            contactVo.type == ContactNodeType.ORG,
                            contactVo.name
                    )
            )

        }
        val inviteGroupMemberReq = InviteGroupMemberReq(chatMessageManager.getCurrentUserJid(), groupId, groupName, mList)
        // On success the member list is reloaded through sendGroupMemberList, while a failure
        // shows a toast with the error message.
        chatHttpService.inviteGroupMember(inviteGroupMemberReq).result({
            sendGroupMemberList(groupId)
        }, {
            showToastLiveData.postValue("邀请成员失败," + it.message)
        })
        }
    }

    fun sendGroupMemberList(groupId: String) {
        // strip the domain part of a group JID
        val group = if (groupId.contains("@")) groupId.split("@")[0] else groupId
        loadGroupInfoData(group)
    }

    private fun loadGroupInfoData(groupId: String) {
        // Uses value rather than postValue, so this must be called on the main thread.
        showLoadingLiveData.value = true;
        viewModelScope.launch {
            chatHttpService.queryGroupInfo(groupId).result(
                    ChatDetailViewModelLoadGroupInfoDataClosure1x1(this@ChatDetailViewModel),
                    ChatDetailViewModelLoadGroupInfoDataClosure1x2(this@ChatDetailViewModel)
            )
            // Runs only after result returns inside the coroutine, which clears the spinner after
            // the query call.
            showLoadingLiveData.value = false
        }
    }

    fun checkIsOwnerGroup() {
        showLoadingLiveData.value = true
        viewModelScope.launch {
            // When no group info is loaded yet, or no member is "owner", the left side is null and
            // the check yields false. Only the current JID is lowercased, so the owner JID must
            // already be lowercase to match.
            val isGroupOwner = groupMemberResult.value?.list?.firstOrNull { it.affiliation == "owner" }?.jid ==
                    chatMessageManager.getCurrentUserJid().toLowerCase(Locale.ROOT)
            isOwnerGroup = isGroupOwner
            showLoadingLiveData.postValue(false)
        }
    }

    fun isOwnerSingleChat(fromUser: String): MutableLiveData<Boolean> {
        val isOwnerLiveData = MutableLiveData<Boolean>()
        // The returned LiveData is empty at first and is filled later by the launched block.
        viewModelScope.launch(block = ChatDetailViewModelIsOwnerSingleChatClosure(isOwnerLiveData, this, fromUser))
        return isOwnerLiveData
    }

    override fun onCleared() {
        super.onCleared()
    }
}
