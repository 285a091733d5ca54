/*
 * Resolves a VersionAdapterFactoryService from the Koin default scope of the given component. This
 * happens afresh on every invocation, passing along the stored optional qualifier and the optional
 * producer of injection parameters.
 */
package com.talvoria.nova.ui.homepage.fragment

import android.content.ComponentCallbacks
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SettingFragmentSpecialInlinedInjectDefaultClosure (private val callbacks: ComponentCallbacks,
  private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) :
  Function0<VersionAdapterFactoryService?> {
  override fun invoke(): VersionAdapterFactoryService? =
      callbacks.getDefaultScope().get(VersionAdapterFactoryService::class, qualifier, parameters)
}
