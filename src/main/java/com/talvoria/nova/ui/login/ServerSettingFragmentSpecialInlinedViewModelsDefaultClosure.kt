/*
 * Supplies the same fragment it was constructed with on every call.
 */
package com.talvoria.nova.ui.login

import androidx.fragment.app.Fragment

class ServerSettingFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
