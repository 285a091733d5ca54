/*
 * Koin factory body that builds an ImageScannerJsPlugin from the host ComponentActivity (parameter
 * 0) and its ActivityResultRegistry. It then subscribes the plugin to the Lifecycle given as
 * parameter 1.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.ImageScannerJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x26 : Function2<Scope, ParametersHolder, ImageScannerJsPlugin> {
    override fun invoke(scope: Scope, params: ParametersHolder): ImageScannerJsPlugin {
        val activity = params.elementAt<ComponentActivity>(0, ComponentActivity::class)
        // The observed Lifecycle comes from the caller, not from activity.lifecycle, so both
        // parameters must be passed in this order.
        val lifecycle = params.elementAt<Lifecycle>(1, Lifecycle::class)
        val activityResultRegistry = activity.activityResultRegistry
        return ImageScannerJsPlugin(activity, activityResultRegistry).apply {
            lifecycle.addObserver(this)
        }
    }
}
