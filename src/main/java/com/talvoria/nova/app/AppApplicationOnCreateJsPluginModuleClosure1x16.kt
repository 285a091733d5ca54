/*
 * Koin factory that builds a FaceDetectionJsPlugin from the activity and lifecycle passed at
 * resolve time, then registers it as an observer of that lifecycle.
 */
package com.talvoria.nova.app

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import com.talvoria.nova.jsplugin.FaceDetectionJsPlugin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateJsPluginModuleClosure1x16 : (Scope, ParametersHolder) -> FaceDetectionJsPlugin {
    override fun invoke(scope:Scope,parameterHolder: ParametersHolder): FaceDetectionJsPlugin {
        // Parameters are read by position, so the activity must come first and the lifecycle
        // second.
        val activity: ComponentActivity = parameterHolder.elementAt(0, ComponentActivity::class)
        val lifecycle: Lifecycle = parameterHolder.elementAt(1, Lifecycle::class)
        return FaceDetectionJsPlugin(activity,activity.activityResultRegistry).also {
            lifecycle.addObserver(it)
        };

    }
}
