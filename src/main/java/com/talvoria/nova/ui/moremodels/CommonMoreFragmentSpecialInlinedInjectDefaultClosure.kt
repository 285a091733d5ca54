/*
 * Resolves a VersionAdapterFactoryService from the Koin default scope tied to the given
 * ComponentCallbacks when invoked, so it can serve as a deferred initializer. Lookup is delayed
 * until the first call, and the qualifier and parameter producer are passed through unchanged to
 * select and build the instance.
 */
package com.talvoria.nova.ui.moremodels

import android.content.ComponentCallbacks

import com.talvoria.app.shared.service.VersionAdapterFactoryService

import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CommonMoreFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> VersionAdapterFactoryService {
    override fun invoke(): VersionAdapterFactoryService {
            return callbacks.getDefaultScope().get<VersionAdapterFactoryService>(
                qualifier,
                parameters
            )
    }
}
