/*
 * Creates an H5DBPJsPlugin for a Koin factory call whose parameters hold a ComponentActivity at
 * index 0 and a Lifecycle at index 1. The plugin receives the activity as a plain Context plus its
 * ActivityResultRegistry.
 */
package com.talvoria.nova.app

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultRegistry
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.H5DBPJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x27 : Function2<Scope, ParametersHolder, H5DBPJsPlugin> {
    override fun invoke(scope: Scope, params: ParametersHolder): H5DBPJsPlugin {
        val activity: ComponentActivity = params.elementAt<ComponentActivity>(0, ComponentActivity::class)
        val lifecycle: Lifecycle = params.elementAt<Lifecycle>(1, Lifecycle::class)
        // The activity is widened to Context only because that is the type the plugin constructor
        // takes.
        val context: Context = activity
        val activityResultRegistry: ActivityResultRegistry = activity.activityResultRegistry
        return H5DBPJsPlugin(context, activityResultRegistry).apply {
            // Registering inside apply lets the plugin follow the caller's Lifecycle while the new
            // instance is still returned unchanged.
            lifecycle.addObserver(this)
        }
    }
}
