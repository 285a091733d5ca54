/*
 * Produces a ViewModelStore by calling the owner producer on each invocation and returning that
 * owner's store.
 */
package com.talvoria.nova.webview

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class WebViewFragmentSpecialInlinedViewModelsDefaultClosure4(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
