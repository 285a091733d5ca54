/*
 * Resolves FaceCheckinJsPlugin from the component's default Koin scope on demand, passing through
 * the stored qualifier and parameter supplier, so lookup happens at invoke time.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.FaceCheckinJsPlugin
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class WebViewFragmentSpecialInlinedInjectDefaultClosure17(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: Function0<ParametersHolder>?
) : Function0<Any> {
    /**
     * Both qualifier and function may be null, which selects the unqualified definition without
     * parameters.
     */
    override fun invoke(): Any {
        return callbacks.getDefaultScope()
            .get(FaceCheckinJsPlugin::class, qualifier, function)
    }
}
