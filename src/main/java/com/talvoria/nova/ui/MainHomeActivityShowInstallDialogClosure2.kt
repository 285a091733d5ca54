/*
 * Negative action of the install prompt: it dismisses the dialog without installing.
 */
package com.talvoria.nova.ui

import com.talvoria.nova.ui.components.NGSimpleDialog

internal object MainHomeActivityShowInstallDialogClosure2 : (NGSimpleDialog) -> Unit {
    override fun invoke(it: NGSimpleDialog) {
        it.dismiss()
    }
}
