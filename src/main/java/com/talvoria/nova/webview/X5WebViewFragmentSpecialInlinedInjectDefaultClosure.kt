/*
 * Fetches a TakePhotoPlugin from the Koin default scope of the given component, passing the
 * optional qualifier and parameter factory; every invoke runs a new lookup, so instance reuse
 * follows the definition.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.TakePhotoPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<TakePhotoPlugin> {
    override fun invoke(): TakePhotoPlugin = callbacks.getDefaultScope().get(TakePhotoPlugin::class, qualifier, function)
}
