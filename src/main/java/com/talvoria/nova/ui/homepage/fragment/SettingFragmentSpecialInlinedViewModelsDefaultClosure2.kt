/*
 * Each call invokes the owner producer afresh and returns that owner's ViewModelStore, so the
 * owner is looked up lazily.
 */
package com.talvoria.nova.ui.homepage.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SettingFragmentSpecialInlinedViewModelsDefaultClosure2 (private val ownerProducer: () -> ViewModelStoreOwner) : Function0<ViewModelStore> {
  override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
