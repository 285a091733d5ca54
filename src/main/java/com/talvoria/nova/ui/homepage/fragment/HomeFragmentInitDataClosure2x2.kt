/*
 * Dialog callback that only dismisses the dialog it receives and does nothing else.
 */
package com.talvoria.nova.ui.homepage.fragment

import com.talvoria.nova.ui.components.NGSimpleDialog

internal object HomeFragmentInitDataClosure2x2 : (NGSimpleDialog) -> Unit {
    override fun invoke(it: NGSimpleDialog) {
        it.dismiss()
    }

}
