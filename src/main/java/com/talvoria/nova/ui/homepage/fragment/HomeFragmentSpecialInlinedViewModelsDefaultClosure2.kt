/*
 * Calls the owner producer on each invocation and returns that owner's view model store, throwing
 * if the result is not a ViewModelStoreOwner.
 */
package com.talvoria.nova.ui.homepage.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class HomeFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke() = (ownerProducer() as ViewModelStoreOwner).viewModelStore

}
