/*
 * Koin factory body creating a SupportImageScannerJsPlugin from the ComponentActivity at parameter
 * index 0 and that activity's ActivityResultRegistry. The plugin is registered on the Lifecycle at
 * index 1 before being returned.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.SupportImageScannerJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x30 : Function2<Scope, ParametersHolder, SupportImageScannerJsPlugin> {
    override fun invoke(scope: Scope, params: ParametersHolder): SupportImageScannerJsPlugin {
        val activity = params.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = params.elementAt<Lifecycle>(1, Lifecycle::class)
        // The registry is read from the activity itself, so its result callbacks are bound to that
        // activity.
        val activityResultRegistry = activity.activityResultRegistry
        return SupportImageScannerJsPlugin(activity, activityResultRegistry).apply {
            lifecycle.addObserver(this)
        }
    }
}
