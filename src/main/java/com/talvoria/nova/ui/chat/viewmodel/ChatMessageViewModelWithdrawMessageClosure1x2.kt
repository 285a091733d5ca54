/*
 * On a failed withdraw request, only posts a failure toast; the error itself is ignored.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr

internal class ChatMessageViewModelWithdrawMessageClosure1x2(
    private val model: ChatMessageViewModel,
) : (StatusOr.Error) -> Unit {

    override fun invoke(it: StatusOr.Error) {
        model.showToastLiveData.postValue("消息撤回失败")
    }
}
