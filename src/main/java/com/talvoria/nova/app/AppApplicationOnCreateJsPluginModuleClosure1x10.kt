/*
 * Koin factory that returns a TakeVideoPlugin. It reads a ComponentActivity at parameter index 0
 * and a Lifecycle at index 1, so resolving it with fewer than two parameters fails.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.TakeVideoPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x10 : Function2<Scope, ParametersHolder, TakeVideoPlugin> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): TakeVideoPlugin {
        val activity = parameters.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = parameters.elementAt<Lifecycle>(1, Lifecycle::class)
        // The plugin gets the activity's result registry and is registered on the given lifecycle.
        // An observer added late is still brought up to that lifecycle's current state.
        return TakeVideoPlugin(activity, activity.activityResultRegistry)
            .also { newInstance ->
                lifecycle.addObserver(newInstance)
            }
    }
}
