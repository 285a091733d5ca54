/*
 * Koin factory that turns the caller's activity and lifecycle into a MultiplePicturesJsPlugin
 * bound to the activity's result registry and observing that lifecycle.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.MultiplePicturesJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x19 :
    (Scope, ParametersHolder) -> MultiplePicturesJsPlugin {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): MultiplePicturesJsPlugin {
        val activity: ComponentActivity = parameterHolder.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = parameterHolder.elementAt(1, Lifecycle::class)
        return MultiplePicturesJsPlugin(activity,activity.activityResultRegistry).also {
            // `also` returns the plugin itself, so it is registered before Koin hands it out.
            lifecycle.addObserver(it)
        };

    }
}
