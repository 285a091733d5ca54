/*
 * Returns the ViewModelStore of whatever owner the producer yields, calling the producer afresh on
 * each invocation.
 */
package com.talvoria.nova.ui.moremodels

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CommonMoreFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }

}
