/*
 * Koin factory for UpdateBadgerPlugin. It expects exactly this parameter order, a
 * ComponentActivity first and a Lifecycle second, and fails if fewer than two are passed.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.UpdateBadgerPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x13 : Function2<Scope, ParametersHolder, UpdateBadgerPlugin> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): UpdateBadgerPlugin {
        val activity = parameters.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = parameters.elementAt<Lifecycle>(1, Lifecycle::class)
        // The plugin is built from the activity and its ActivityResultRegistry and is registered
        // on the supplied lifecycle. addObserver immediately replays the events that lifecycle has
        // already passed.
        return UpdateBadgerPlugin(activity, activity.activityResultRegistry)
            .also { newInstance ->
                lifecycle.addObserver(newInstance)
            }
    }
}
