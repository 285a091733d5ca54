/*
 * Koin definition that ignores the scope and parameters and builds a new DeviceAuthService with
 * its no-argument constructor on each call.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.DeviceAuthService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x2 : (Scope, ParametersHolder) -> DeviceAuthService {
    override fun invoke(scope: Scope, params: ParametersHolder): DeviceAuthService = DeviceAuthService()
}
