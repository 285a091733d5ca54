/*
 * Koin factory for IdcardOcrJsPlugin. Index 0 must hold the ComponentActivity and index 1 the
 * Lifecycle, and a missing index makes resolution fail.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.IdcardOcrJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x15 : Function2<Scope, ParametersHolder, IdcardOcrJsPlugin> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): IdcardOcrJsPlugin {
        val activity = parameters.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle = parameters.elementAt<Lifecycle>(1, Lifecycle::class)
        // The plugin is built with the activity and its ActivityResultRegistry and is then added
        // as an observer of the supplied lifecycle. That lifecycle replays events up to its
        // current state.
        return IdcardOcrJsPlugin(activity, activity.activityResultRegistry)
            .also { newInstance ->
                lifecycle.addObserver(newInstance)
            }
    }
}
