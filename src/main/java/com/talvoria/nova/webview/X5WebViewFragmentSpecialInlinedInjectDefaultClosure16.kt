/*
 * Resolves a FaceDetectionJsPlugin in the component's Koin default scope whenever invoked; a null
 * qualifier selects the unqualified definition, and a null factory supplies no parameters.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.FaceDetectionJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure16(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<FaceDetectionJsPlugin> {
    override fun invoke(): FaceDetectionJsPlugin = callbacks.getDefaultScope().get(FaceDetectionJsPlugin::class, qualifier, function)
}
