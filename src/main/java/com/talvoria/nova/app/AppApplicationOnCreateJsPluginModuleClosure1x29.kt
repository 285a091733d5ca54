/*
 * Koin factory for FavForwardPlugin that expects a ComponentActivity first and a Lifecycle second
 * in the parameter holder. The plugin is built with the activity and its result registry, then
 * observes that Lifecycle.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.FavForwardPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x29 : Function2<Scope, ParametersHolder, FavForwardPlugin> {
    override fun invoke(scope: Scope, params: ParametersHolder): FavForwardPlugin {
        val activity = params.elementAt<ComponentActivity>(0, ComponentActivity::class)
        // A missing or wrongly typed second parameter makes elementAt fail before any plugin is
        // created.
        val lifecycle = params.elementAt<Lifecycle>(1, Lifecycle::class)
        val activityResultRegistry = activity.activityResultRegistry
        return FavForwardPlugin(activity, activityResultRegistry).apply {
            lifecycle.addObserver(this)
        }
    }
}
