/*
 * Koin factory for HikCameraPreviewJsPlugin. It reads a ComponentActivity at parameter index 0 and
 * a Lifecycle at index 1, so callers must pass both in that order or resolution fails.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.HikCameraPreviewJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x14 : Function2<Scope, ParametersHolder, HikCameraPreviewJsPlugin> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): HikCameraPreviewJsPlugin {
        val activity = parameters.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = parameters.elementAt<Lifecycle>(1, Lifecycle::class)
        // The plugin receives the activity's result registry and then observes the given
        // lifecycle. Because addObserver brings a new observer up to the current state, a plugin
        // created after start still gets the earlier events.
        return HikCameraPreviewJsPlugin(activity, activity.activityResultRegistry)
            .also { newInstance ->
                lifecycle.addObserver(newInstance)
            }
    }
}
