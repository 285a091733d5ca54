/*
 * Success callback for leaving a group: it ignores the returned string and posts true to the view
 * model's leave-group result.
 */
package com.talvoria.nova.ui.chat.viewmodel

import com.talvoria.app.shared.StatusOr

internal class ChatDetailViewModelLeaveGroupClosure1x1(
    private val viewModel: ChatDetailViewModel
) : (StatusOr.Success<String>) -> Unit {
    override fun invoke(it: StatusOr.Success<String>) {
        viewModel.leaveGroupResult.postValue(true)
    }
}
