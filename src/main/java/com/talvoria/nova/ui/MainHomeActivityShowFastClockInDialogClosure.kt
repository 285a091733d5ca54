/*
 * Button action for the clock-in dialog that only dismisses the dialog it receives.
 */
package com.talvoria.nova.ui

import com.talvoria.nova.ui.components.NGAutoClockInDialog

internal object MainHomeActivityShowFastClockInDialogClosure : (NGAutoClockInDialog) -> Unit {
    override fun invoke(it: NGAutoClockInDialog) {
        it.dismiss()
    }
}
