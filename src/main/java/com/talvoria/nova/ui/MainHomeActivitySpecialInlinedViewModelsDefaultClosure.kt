/*
 * Supplies the activity's default ViewModel factory on demand, for the viewModels() delegate.
 */
package com.talvoria.nova.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainHomeActivitySpecialInlinedViewModelsDefaultClosure(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
