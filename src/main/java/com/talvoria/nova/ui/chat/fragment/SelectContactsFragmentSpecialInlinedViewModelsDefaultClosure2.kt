package com.talvoria.nova.ui.chat.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Resolves the view model store of the owner produced by [ownerProducer].
 */
class SelectContactsFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // Calls ownerProducer on every invocation instead of caching the owner or its store.
        return ownerProducer().viewModelStore
    }
}
