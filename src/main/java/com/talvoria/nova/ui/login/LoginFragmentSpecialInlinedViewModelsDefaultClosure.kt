/*
 * Supplies the fragment it was built with, unchanged, as the owner producer for viewModels.
 */
package com.talvoria.nova.ui.login

import androidx.fragment.app.Fragment

/**
 * LoginFragmentSpecialInlinedViewModelsDefaultClosure
 *
 * viewModels 的 owner 生产者
 */
class LoginFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
