/*
 * Gets a SaveBase64ImagePlugin from the component's Koin default scope on every invoke, using the
 * optional qualifier to choose a definition and the optional factory for parameters.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.SaveBase64ImagePlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure18(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<SaveBase64ImagePlugin> {
    override fun invoke(): SaveBase64ImagePlugin = callbacks.getDefaultScope().get(SaveBase64ImagePlugin::class, qualifier, function)
}
