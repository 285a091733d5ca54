/*
 * Looks up a FaceCheckinJsPlugin from the Koin default scope of the given component, forwarding
 * the stored qualifier and parameter factory; instance reuse follows how the plugin is declared.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.FaceCheckinJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure17(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<FaceCheckinJsPlugin> {
    override fun invoke(): FaceCheckinJsPlugin = callbacks.getDefaultScope().get(FaceCheckinJsPlugin::class, qualifier, function)
}
