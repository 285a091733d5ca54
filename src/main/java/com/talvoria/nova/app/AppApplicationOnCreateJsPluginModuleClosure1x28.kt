/*
 * Produces a StartMapPlugin for Koin, reading the ComponentActivity from parameter 0 and the
 * Lifecycle from parameter 1. It hands the plugin the activity and that activity's
 * ActivityResultRegistry, then registers it as an observer.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.StartMapPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x28 : Function2<Scope, ParametersHolder, StartMapPlugin> {
    override fun invoke(scope: Scope, params: ParametersHolder): StartMapPlugin {
        val activity = params.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = params.elementAt<Lifecycle>(1, Lifecycle::class)
        val activityResultRegistry = activity.activityResultRegistry
        return StartMapPlugin(activity, activityResultRegistry).apply {
            // The observer link makes the plugin receive the passed Lifecycle's events.
            lifecycle.addObserver(this)
        }
    }

}
