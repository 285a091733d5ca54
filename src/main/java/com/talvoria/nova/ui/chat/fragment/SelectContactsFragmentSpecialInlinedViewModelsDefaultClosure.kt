package com.talvoria.nova.ui.chat.fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself as the view model store owner.
 */
class SelectContactsFragmentSpecialInlinedViewModelsDefaultClosure(
    private val thisViewModels: Fragment
) : () -> Fragment {
    /**
     * Always returns the fragment given at construction, so view models are scoped to that
     * fragment.
     */
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
