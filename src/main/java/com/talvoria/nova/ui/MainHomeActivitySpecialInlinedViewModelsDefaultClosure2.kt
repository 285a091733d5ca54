/*
 * Supplies the activity's ViewModelStore, where viewModels() keeps its view model.
 */
package com.talvoria.nova.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainHomeActivitySpecialInlinedViewModelsDefaultClosure2(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
