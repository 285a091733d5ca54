/*
 * Handles a pick from the resend list dialog. The dialog is always dismissed. Only the first
 * option, index 0, hides the given view and asks the holder to resend.
 */
package com.talvoria.nova.ui.chat.viewholder

import android.view.View
import com.talvoria.nova.ui.components.NGListDialog

/**
 * 重新发送消息确认回调
 */
internal class MessageViewHolderReSendMessageDialogClosure(
    private val view: View,
    private val holder: MessageViewHolder
) : (NGListDialog, View, String, Int) -> Unit {

    override fun invoke(dia: NGListDialog, p1: View, p2: String, which: Int) {
        dia.dismiss()
        if (which == 0) {
            view.visibility = View.GONE
            holder.reSendMessage()
        }
    }
}
