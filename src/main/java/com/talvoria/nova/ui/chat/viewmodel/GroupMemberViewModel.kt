/*
 * Decodes a group's member list from JSON, publishes it to observers, and filters it by nick or
 * jid. parseMemberList must run first, since it fills the backing list that search and show-all
 * read.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.chat.data.GroupMemberData
import com.talvoria.app.shared.api.response.ChatGroupInfo
import com.talvoria.app.shared.defaultJson
import com.talvoria.nova.base.BaseViewModel
import kotlinx.coroutines.launch

class GroupMemberViewModel : BaseViewModel() {

    var contactList = MutableLiveData<List<GroupMemberData>>()

    /**
     * Each parse appends without clearing, so repeated parses accumulate entries.
     */
    var allList = ArrayList<GroupMemberData>()

    fun parseMemberList(str : String){
        viewModelScope.launch {
            val res = defaultJson.decodeFromString<ChatGroupInfo>(str)
            contactList.postValue(res.list)
            allList.addAll(res.list)
        }
    }

    fun searchMemberList(key : String){
        viewModelScope.launch {
            val res = ArrayList<GroupMemberData>()
            allList.forEach {
                // The match ignores case, so key "an" matches nick "Ann". An empty key matches
                // every member.
                if(it.nick.contains(key,true) || it.jid.contains(key,true)) {
                    res.add(it)
                }
            }
            contactList.postValue(res)
        }
    }

    fun showAllMemberList(){
        viewModelScope.launch {

            contactList.postValue(allList)

        }
    }

}
