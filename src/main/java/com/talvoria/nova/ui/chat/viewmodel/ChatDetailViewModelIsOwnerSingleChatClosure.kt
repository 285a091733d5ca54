/*
 * Suspend block that reads the stored user name through the view model's DAO and posts whether it
 * matches the given sender.
 */
package com.talvoria.nova.ui.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

internal class ChatDetailViewModelIsOwnerSingleChatClosure(
    private val ownerLiveData: MutableLiveData<Boolean>,
    private val viewModel: ChatDetailViewModel,
    private val fromUser: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val userName = viewModel.userInfoDao.getUserName()
        // Compares ignoring case, and posts null rather than false when no user name is stored.
        ownerLiveData.postValue(if (userName != null) userName.equals(fromUser, true) else null)
    }
}
