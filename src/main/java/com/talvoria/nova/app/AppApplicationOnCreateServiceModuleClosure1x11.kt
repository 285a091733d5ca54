/*
 * Creates a new VersionCheckService on every call; neither the scope nor the parameters are read,
 * so no other definitions are required.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.VersionCheckService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x11 : (Scope, ParametersHolder) -> VersionCheckService {
    override fun invoke(scope: Scope, params: ParametersHolder): VersionCheckService =
        VersionCheckService()
}
