/*
 * Success callback for loading group info: it takes the data field of the wrapped response and
 * posts it to the view model's group member result.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ChatGroupInfoResp

internal class ChatDetailViewModelLoadGroupInfoDataClosure1x1(
    private val viewModel: ChatDetailViewModel
) : (StatusOr.Success<ChatGroupInfoResp>) -> Unit {
    override fun invoke(it: StatusOr.Success<ChatGroupInfoResp>) {
        viewModel.groupMemberResult.postValue(it.value.data)
    }
}
