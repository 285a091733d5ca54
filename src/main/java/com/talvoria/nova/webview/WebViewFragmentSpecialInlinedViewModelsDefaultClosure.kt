/*
 * Returns the same Fragment it was constructed with, every time it is invoked.
 */
package com.talvoria.nova.webview

import androidx.fragment.app.Fragment

internal class WebViewFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
