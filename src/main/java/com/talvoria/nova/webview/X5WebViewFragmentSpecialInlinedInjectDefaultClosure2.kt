/*
 * Resolves an OpenAlbumPlugin from the component's Koin default scope each time it is called,
 * forwarding the optional qualifier and parameter factory without changing them.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.OpenAlbumPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure2(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<OpenAlbumPlugin> {
    override fun invoke(): OpenAlbumPlugin = callbacks.getDefaultScope().get(OpenAlbumPlugin::class, qualifier, function)
}
