/*
 * Pops the owning fragment's navigation back stack when called with true; called with false, it
 * does nothing.
 */
package com.talvoria.nova.ui.login

import androidx.navigation.fragment.findNavController

internal class ServerSettingFragmentInitViewClosure5x1(
    private val fragment: ServerSettingFragment,
) : (Boolean) -> Unit {
    override fun invoke(saved: Boolean) {
        if (saved) {
            fragment.findNavController().popBackStack()
        }
    }

}
