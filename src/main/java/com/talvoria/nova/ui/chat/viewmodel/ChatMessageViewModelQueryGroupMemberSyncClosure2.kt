/*
 * Handles a successful group-info query by storing a member count on the view model and posting
 * the member list to its observers.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatGroupInfoResp

internal class ChatMessageViewModelQueryGroupMemberSyncClosure2(private val viewModel: ChatMessageViewModel) :
        Function1<StatusOr.Success<ChatGroupInfoResp>, Unit> {
    override fun invoke(it: StatusOr.Success<ChatGroupInfoResp>) {
        // One entry is left out of the count, e.g. 5 members give 4, and a missing list gives 1 -
        // 1 = 0.
        viewModel.groupNum = (it.value.data?.list?.size?.toLong() ?: 1L) - 1L
        viewModel.groupNumLiveData.postValue(it.value.data?.list)
    }
}
