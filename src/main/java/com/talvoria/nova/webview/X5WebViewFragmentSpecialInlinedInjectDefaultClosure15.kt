/*
 * Fetches an IdcardOcrJsPlugin from the Koin default scope tied to the given component on each
 * call, passing through the optional qualifier and the parameter factory, if any.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.IdcardOcrJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure15(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<IdcardOcrJsPlugin> {
    override fun invoke(): IdcardOcrJsPlugin = callbacks.getDefaultScope().get(IdcardOcrJsPlugin::class, qualifier, function)
}
