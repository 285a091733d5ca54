/*
 * Returns the view model store of the producer's result, which must be a ViewModelStoreOwner, or
 * the cast throws.
 */
package com.talvoria.nova.ui.moremodels

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NativeMoreFragmentSpecialInlinedViewModelsDefaultClosure2(val ownerProducer: () -> Any): () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
