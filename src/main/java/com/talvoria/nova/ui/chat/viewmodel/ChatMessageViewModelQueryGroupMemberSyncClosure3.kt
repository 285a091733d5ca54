/*
 * On a failed group-info query, posts a toast saying the member count could not be fetched and
 * read counts are unavailable, then posts null as the member list, leaving groupNum unchanged.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr

internal class ChatMessageViewModelQueryGroupMemberSyncClosure3(private val viewModel: ChatMessageViewModel) :
        Function1<StatusOr.Error, Unit> {
    override fun invoke(it: StatusOr.Error) {
        viewModel.showToastLiveData.postValue("获取群成员数量失败，已读人数不可用")
        viewModel.groupNumLiveData.postValue(null)
    }
}
