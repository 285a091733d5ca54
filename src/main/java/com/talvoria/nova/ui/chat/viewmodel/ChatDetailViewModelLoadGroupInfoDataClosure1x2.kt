/*
 * Error callback for loading group info: it posts toast text made of a fixed failure prefix
 * followed by the error's message.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr

internal class ChatDetailViewModelLoadGroupInfoDataClosure1x2(
    private val viewModel: ChatDetailViewModel
) : (StatusOr.Error) -> Unit {
    override fun invoke(it: StatusOr.Error) {
        viewModel.showToastLiveData.postValue("查询群成员失败," + it.message)
    }
}
