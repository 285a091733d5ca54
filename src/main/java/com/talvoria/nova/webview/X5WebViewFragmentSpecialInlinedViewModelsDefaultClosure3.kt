/*
 * Hands back the same captured fragment on every invoke, acting as an owner producer.
 */
package com.talvoria.nova.webview

import androidx.fragment.app.Fragment

class X5WebViewFragmentSpecialInlinedViewModelsDefaultClosure3(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
