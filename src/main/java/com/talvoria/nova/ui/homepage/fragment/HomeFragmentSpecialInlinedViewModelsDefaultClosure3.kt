/*
 * Returns the same fragment it was constructed with on every call.
 */
package com.talvoria.nova.ui.homepage.fragment

import androidx.fragment.app.Fragment

class HomeFragmentSpecialInlinedViewModelsDefaultClosure3(private val thisViewModels: Fragment) : () -> Fragment {
    override fun invoke() = thisViewModels

}
