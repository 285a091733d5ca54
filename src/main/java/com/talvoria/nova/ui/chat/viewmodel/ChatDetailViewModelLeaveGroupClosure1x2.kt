/*
 * Error callback for leaving a group: it posts toast text made of a fixed failure prefix followed
 * by the error's message.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr

internal class ChatDetailViewModelLeaveGroupClosure1x2(
    private val viewModel: ChatDetailViewModel
) : (StatusOr.Error) -> Unit {
    override fun invoke(it: StatusOr.Error) {
        viewModel.showToastLiveData.postValue("退群失败," + it.message)
    }
}
