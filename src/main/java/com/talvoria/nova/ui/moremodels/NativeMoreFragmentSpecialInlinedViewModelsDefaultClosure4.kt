/*
 * Calls the producer and takes its viewModelStore. A result that is not a ViewModelStoreOwner
 * makes the cast throw.
 */
package com.talvoria.nova.ui.moremodels

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class NativeMoreFragmentSpecialInlinedViewModelsDefaultClosure4(val ownerProducer: () -> Any): () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
