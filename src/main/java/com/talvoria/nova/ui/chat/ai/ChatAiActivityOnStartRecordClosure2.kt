/*
 * Second callback of the recording permission dialog: it only dismisses the dialog, without
 * requesting the permission.
 */
package com.talvoria.nova.ui.chat.ai

import com.talvoria.nova.ui.components.NGSimpleDialog

internal object ChatAiActivityOnStartRecordClosure2 : (NGSimpleDialog) -> Unit {
    override fun invoke(p1: NGSimpleDialog) {
        p1.dismiss()
    }
}
