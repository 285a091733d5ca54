/*
 * Koin definition that creates a new AutoClockService per call, with the scope and parameters
 * unused.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.AutoClockService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x35 : (Scope, ParametersHolder) -> AutoClockService {
    override fun invoke(scope: Scope, params: ParametersHolder): AutoClockService = AutoClockService()
}
