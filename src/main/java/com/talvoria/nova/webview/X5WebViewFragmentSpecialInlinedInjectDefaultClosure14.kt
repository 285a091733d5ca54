/*
 * Produces a HikCameraPreviewJsPlugin by asking the component's Koin default scope on every
 * invoke, forwarding the optional qualifier and parameter factory; Koin fails the call when no
 * matching definition exists.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.HikCameraPreviewJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure14(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<HikCameraPreviewJsPlugin> {
    override fun invoke(): HikCameraPreviewJsPlugin = callbacks.getDefaultScope().get(HikCameraPreviewJsPlugin::class, qualifier, function)
}
