/*
 * Defers resolving an EncodeQRCodePlugin until invoked, then fetches it from the Koin default
 * scope tied to the given component callbacks.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.EncodeQRCodePlugin
import org.koin.android.ext.android.getDefaultScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure8(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> EncodeQRCodePlugin {
    override fun invoke(): EncodeQRCodePlugin {
        // The lookup runs again on every call, passing the stored qualifier and parameters
        // producer through unchanged.
        return callbacks.getDefaultScope().get(EncodeQRCodePlugin::class, qualifier, parameters)
    }
}
