/*
 * Builds a ShowBase64ImagePlugin from positional injection parameters, giving it the activity and
 * that activity's result registry, and ties it to a lifecycle.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.ShowBase64ImagePlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x6 : (Scope, ParametersHolder) -> ShowBase64ImagePlugin {
    override fun invoke(scope: Scope, params: ParametersHolder): ShowBase64ImagePlugin {
        // Callers must pass the activity first and the lifecycle second.
        val activity: ComponentActivity = params.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = params.elementAt(1, Lifecycle::class)
        val registry = activity.activityResultRegistry
        val instance = ShowBase64ImagePlugin(activity, registry)
        // The plugin then follows the passed lifecycle's state changes.
        lifecycle.addObserver(instance)
        return instance
    }
}
