/*
 * Returns a MultiplePicturesJsPlugin resolved from the Koin default scope tied to the given
 * component, passing along the qualifier and parameter factory, either of which may be null.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.MultiplePicturesJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure19(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<MultiplePicturesJsPlugin> {
    override fun invoke(): MultiplePicturesJsPlugin = callbacks.getDefaultScope().get(MultiplePicturesJsPlugin::class, qualifier, function)
}
