/*
 * Gets an OpenFilePlugin from the component's Koin default scope each time it is invoked, using
 * the stored qualifier and parameter factory, both of which may be null.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.OpenFilePlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure12(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<OpenFilePlugin> {
    override fun invoke(): OpenFilePlugin = callbacks.getDefaultScope().get(OpenFilePlugin::class, qualifier, function)
}
