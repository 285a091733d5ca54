/*
 * Turns an owner-producing function into one that yields that owner's ViewModelStore, calling the
 * producer afresh on each invoke.
 */
package com.talvoria.nova.ui.faceRecognition

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class FaceDetectFragmentSpecialInlinedViewModelsDefaultClosure2(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
