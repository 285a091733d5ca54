/*
 * Returns the stored fragment on every call, acting as a no-argument producer.
 */
package com.talvoria.nova.ui.moremodels

import androidx.fragment.app.Fragment

class NativeMoreFragmentSpecialInlinedViewModelsDefaultClosure(val thisViewModels: Fragment): () -> Fragment {
    override fun invoke() = thisViewModels

}
