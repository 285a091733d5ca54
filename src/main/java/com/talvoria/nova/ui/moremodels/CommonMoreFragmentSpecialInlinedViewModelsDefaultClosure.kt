/*
 * Returns the same Fragment on every call, to supply it as an owner lazily.
 */
package com.talvoria.nova.ui.moremodels

import androidx.fragment.app.Fragment

class CommonMoreFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }

}
