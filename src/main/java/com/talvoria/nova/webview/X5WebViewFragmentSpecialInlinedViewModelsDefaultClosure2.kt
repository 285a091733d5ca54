/*
 * Supplies a ViewModelStore by calling the owner producer on each invoke and reading that owner's
 * store.
 */
package com.talvoria.nova.webview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class X5WebViewFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore

}
