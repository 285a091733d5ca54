/*
 * Maps a ViewModelStoreOwner producer to that owner's ViewModelStore, calling the producer on each
 * invoke.
 */
package com.talvoria.nova.ui.retrievepassword

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class RetrievePasswordFragmentSpecialInlinedViewModelsDefaultClosure2(private val ownerProducer: () -> ViewModelStoreOwner) :
  (() -> ViewModelStore) {
  override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
