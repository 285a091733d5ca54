/*
 * Koin definition creating a WarningMessageService with its no-argument constructor on each
 * invocation; the scope and parameters go unused.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.WarningMessageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x31 : (Scope, ParametersHolder) -> WarningMessageService {
    override fun invoke(scope: Scope, params: ParametersHolder): WarningMessageService = WarningMessageService()
}
