/*
 * Koin factory for PlayVideoPlugin. Parameter 0 must be the ComponentActivity and parameter 1 the
 * Lifecycle, and resolution fails if either index is missing.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.PlayVideoPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x11 : Function2<Scope, ParametersHolder, PlayVideoPlugin> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): PlayVideoPlugin {
        val activity = parameters.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = parameters.elementAt<Lifecycle>(1, Lifecycle::class)
        // The plugin is built with the activity and its ActivityResultRegistry, then observes the
        // passed lifecycle, which replays events up to its current state.
        return PlayVideoPlugin(activity, activity.activityResultRegistry)
            .also { newInstance ->
                lifecycle.addObserver(newInstance)
            }
    }
}
