/*
 * Looks up a PlayVideoPlugin in the component's Koin default scope on each call; a null qualifier
 * selects the unqualified definition, and a null factory passes no parameters.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.PlayVideoPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure10(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<PlayVideoPlugin> {
    override fun invoke(): PlayVideoPlugin = callbacks.getDefaultScope().get(PlayVideoPlugin::class, qualifier, function)
}
