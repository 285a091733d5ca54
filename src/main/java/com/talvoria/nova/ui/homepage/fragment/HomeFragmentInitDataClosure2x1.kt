/*
 * Dialog callback that runs the wrapped handler, ignores its result, then dismisses the dialog it
 * receives.
 */
package com.talvoria.nova.ui.homepage.fragment

import com.talvoria.nova.ui.components.NGSimpleDialog

internal class HomeFragmentInitDataClosure2x1(private val handle: () -> Unit?) : (NGSimpleDialog) -> Unit {
    override fun invoke(it: NGSimpleDialog) {
        handle()
        it.dismiss()
    }

}
