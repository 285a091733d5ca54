/*
 * Koin definition that builds a new MediaPlayerManager on every call and ignores the scope and
 * parameters.
 */
package com.talvoria.nova.app

import com.talvoria.nova.utils.MediaPlayerManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x25 : (Scope, ParametersHolder) -> MediaPlayerManager {
    override fun invoke(scope: Scope, params: ParametersHolder): MediaPlayerManager = MediaPlayerManager()
}
