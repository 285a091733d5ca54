package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.FullScreenJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that turns a ComponentActivity (parameter 0) and a Lifecycle (parameter 1) into a
 * FullScreenJsPlugin. The plugin gets the activity and its ActivityResultRegistry, then observes
 * the given Lifecycle.
 */
internal object AppApplicationOnCreateJsPluginModuleClosure1x32 : Function2<Scope, ParametersHolder, FullScreenJsPlugin> {

    override fun invoke(scope: Scope, holder: ParametersHolder): FullScreenJsPlugin {
        val activity = holder.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = holder.elementAt<Lifecycle>(1, Lifecycle::class)
        val activityResultRegistry = activity.activityResultRegistry
        return FullScreenJsPlugin(activity,activityResultRegistry).apply {
            // Observation is on the Lifecycle passed in, which need not be activity.lifecycle.
            lifecycle.addObserver(this)
        }
    }
}
