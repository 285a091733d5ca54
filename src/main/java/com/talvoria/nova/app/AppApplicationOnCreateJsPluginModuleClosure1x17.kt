/*
 * Koin factory producing a FaceCheckinJsPlugin wired to the caller's activity, that activity's
 * result registry, and the lifecycle given as the second parameter.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.FaceCheckinJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x17 : (Scope, ParametersHolder) -> FaceCheckinJsPlugin {
    override fun invoke(scope:Scope, parameterHolder: ParametersHolder): FaceCheckinJsPlugin {
        val activity: ComponentActivity = parameterHolder.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = parameterHolder.elementAt(1, Lifecycle::class)
        return FaceCheckinJsPlugin(activity,activity.activityResultRegistry).also {
            // The plugin observes the lifecycle that was passed in, which need not be the
            // activity's own.
            lifecycle.addObserver(it)
        };

    }
}
