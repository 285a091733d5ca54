/*
 * Builds an NGCameraPlugin from positional injection parameters, passing it the activity and that
 * activity's result registry, and ties it to a lifecycle.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.NGCameraPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x8 : (Scope, ParametersHolder) -> NGCameraPlugin {
    override fun invoke(scope: Scope, params: ParametersHolder): NGCameraPlugin {
        // The activity must be the first parameter and the lifecycle the second.
        val activity: ComponentActivity = params.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = params.elementAt(1, Lifecycle::class)
        val registry = activity.activityResultRegistry
        val instance = NGCameraPlugin(activity, registry)
        // Observer registration happens before the instance is returned.
        lifecycle.addObserver(instance)
        return instance
    }
}
