/*
 * Koin factory creating a SaveBase64ImagePlugin from the activity and lifecycle supplied as
 * parameters, and subscribing the plugin to that lifecycle before returning it.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.SaveBase64ImagePlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x18 : (Scope, ParametersHolder) -> SaveBase64ImagePlugin {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): SaveBase64ImagePlugin {
        val activity: ComponentActivity = parameterHolder.elementAt(0, ComponentActivity::class)
        // Index 1 is read as a Lifecycle, so the lookup fails if the caller passes only the
        // activity.
        val lifecycle: Lifecycle = parameterHolder.elementAt(1, Lifecycle::class)
        return SaveBase64ImagePlugin(
            activity,
            activity.activityResultRegistry
        ).also {
            lifecycle.addObserver(it)
        }
    }
}
