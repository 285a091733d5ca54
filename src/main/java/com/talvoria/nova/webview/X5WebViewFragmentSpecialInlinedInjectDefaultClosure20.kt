/*
 * Fetches a GetSettingJSPlugin from the Koin default scope of the given component; the qualifier
 * and parameter factory go to Koin as given, and a missing definition makes the lookup fail.
 */
package com.talvoria.nova.webview

import android.content.ComponentCallbacks
import com.talvoria.nova.jsplugin.GetSettingJSPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.android.ext.android.getDefaultScope

class X5WebViewFragmentSpecialInlinedInjectDefaultClosure20(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function: (() -> ParametersHolder)?
) : Function0<GetSettingJSPlugin> {
    override fun invoke(): GetSettingJSPlugin = callbacks.getDefaultScope().get(GetSettingJSPlugin::class, qualifier, function)
}
