/*
 * Gives a ViewModelStore on demand by calling the producer and casting its result to
 * ViewModelStoreOwner; any other result throws ClassCastException.
 */
package com.talvoria.nova.ui.faceRecognition

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FaceLivenessFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
