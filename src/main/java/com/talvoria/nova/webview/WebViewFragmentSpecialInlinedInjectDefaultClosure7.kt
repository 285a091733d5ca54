/*
 * Supplies an NGCameraPlugin on demand by resolving it from the given component's default Koin
 * scope, passing the stored qualifier and parameter factory through unchanged.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.NGCameraPlugin
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class WebViewFragmentSpecialInlinedInjectDefaultClosure7(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> NGCameraPlugin {
    override fun invoke(): NGCameraPlugin =
        callbacks.getDefaultScope().get(NGCameraPlugin::class, qualifier, parameters)
}
