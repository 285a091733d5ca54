/*
 * Koin factory returning an OpenAlbumPlugin built from the activity parameter and its result
 * registry, then added as an observer of the lifecycle parameter.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.OpenAlbumPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x2 : (Scope, ParametersHolder) -> OpenAlbumPlugin {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): OpenAlbumPlugin {
        // Parameter order is fixed, with the activity at index 0 and the lifecycle at index 1.
        val activity: ComponentActivity = parameterHolder.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = parameterHolder.elementAt(1, Lifecycle::class)
        return OpenAlbumPlugin(activity,activity.activityResultRegistry).also {
            lifecycle.addObserver(it)
        };

    }
}
