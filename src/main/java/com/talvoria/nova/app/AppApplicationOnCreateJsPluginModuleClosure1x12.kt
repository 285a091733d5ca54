/*
 * Koin factory for LocationProviderPlugin, taking a ComponentActivity at index 0 and a Lifecycle
 * at index 1. The caller must supply both, in this order, or resolution fails.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.LocationProviderPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x12 : Function2<Scope, ParametersHolder, LocationProviderPlugin> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): LocationProviderPlugin {
        val activity = parameters.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = parameters.elementAt<Lifecycle>(1, Lifecycle::class)
        // The plugin gets the activity's ActivityResultRegistry and then observes the given
        // lifecycle. That lifecycle need not be the activity's own, and a late observer is caught
        // up to its current state.
        return LocationProviderPlugin(activity, activity.activityResultRegistry)
            .also { newInstance ->
                lifecycle.addObserver(newInstance)
            }
    }
}
