/*
 * Returns an UpdateBadgerPlugin looked up in the Koin default scope of the given component; the
 * qualifier picks among named definitions and the optional factory supplies construction
 * parameters.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.UpdateBadgerPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure13(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<UpdateBadgerPlugin> {
    override fun invoke(): UpdateBadgerPlugin = callbacks.getDefaultScope().get(UpdateBadgerPlugin::class, qualifier, function)
}
