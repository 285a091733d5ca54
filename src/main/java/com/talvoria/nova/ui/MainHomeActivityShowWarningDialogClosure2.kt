/*
 * Steps through the messages without marking any of them read. An index below list.size - 1 shows
 * the next message, and the last index dismisses the dialog and posts finish_warning_dialog.
 */
package com.talvoria.nova.ui

import com.talvoria.app.shared.api.response.GetMyAlertMsgListRecord
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.ui.components.NGWarningMessageDialog
import com.talvoria.nova.utils.NGEventBus

internal class MainHomeActivityShowWarningDialogClosure2(private val index: Int, private val list: List<GetMyAlertMsgListRecord>, private val activity: MainHomeActivity) : (NGWarningMessageDialog) -> Unit {
    override fun invoke(it: NGWarningMessageDialog) {
        if (index != list.size - 1) activity.showWarningDialog(index + 1, list) else {
            it.dismiss()
            NGEventBus.getInstance().post(NGMessage<Any>("finish_warning_dialog"))
        }
    }
}
