/*
 * Koin factory creating a CopyTextJsPlugin from the activity and lifecycle given at resolve time,
 * and registering the plugin on that lifecycle.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.CopyTextJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x21 : (Scope, ParametersHolder) -> CopyTextJsPlugin {
    override fun invoke(scope: Scope, parameterHolder: ParametersHolder): CopyTextJsPlugin {
        // The value must be a ComponentActivity because its activityResultRegistry is read just
        // below.
        val activity: ComponentActivity = parameterHolder.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = parameterHolder.elementAt(1, Lifecycle::class)
        return CopyTextJsPlugin(activity,activity.activityResultRegistry).also {
            lifecycle.addObserver(it)
        }

    }
}
