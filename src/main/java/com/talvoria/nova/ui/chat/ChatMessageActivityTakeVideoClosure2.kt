/*
 * Closes the given NGSimpleDialog when invoked, so it can be passed wherever a dialog-dismiss
 * callback is expected.
 */
package com.talvoria.nova.ui.chat

import com.talvoria.nova.ui.components.NGSimpleDialog

/**
 * 拍摄视频Dialog的关闭回调
 */
internal object ChatMessageActivityTakeVideoClosure2 : (NGSimpleDialog) -> Unit {
    override fun invoke(dialog: NGSimpleDialog) {
        //dismiss Dialog
        dialog.dismiss()
    }
}
