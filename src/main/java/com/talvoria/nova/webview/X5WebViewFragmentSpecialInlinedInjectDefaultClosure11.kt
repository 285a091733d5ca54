/*
 * Resolves a LocationProviderPlugin from the Koin default scope tied to the given component,
 * forwarding the optional qualifier and parameter factory unchanged; whether calls share an
 * instance depends on the definition.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.LocationProviderPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure11(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<LocationProviderPlugin> {
    override fun invoke(): LocationProviderPlugin = callbacks.getDefaultScope().get(LocationProviderPlugin::class, qualifier, function)
}
