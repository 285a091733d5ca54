/*
 * Gets the ViewModelStore on demand: each invoke calls ownerProducer again and returns that
 * owner's viewModelStore, so the owner is found only when the store is needed.
 */
package com.talvoria.nova.ui.login

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * LoginFragmentSpecialInlinedViewModelsDefaultClosure2
 *
 * viewModels 的 store 生产者
 */
class LoginFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> @JvmSuppressWildcards ViewModelStoreOwner
) : Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
