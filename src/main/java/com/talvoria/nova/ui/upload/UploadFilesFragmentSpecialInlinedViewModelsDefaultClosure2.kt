/*
 * Supplies the ViewModelStore of whatever owner the given producer returns, calling the producer
 * again on each invoke.
 */
package com.talvoria.nova.ui.upload

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class UploadFilesFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer:()-> ViewModelStoreOwner): ()-> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
