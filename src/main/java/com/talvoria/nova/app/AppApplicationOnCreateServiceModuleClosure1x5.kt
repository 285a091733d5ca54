/*
 * Koin definition function that ignores both arguments and returns a freshly constructed
 * ModuleMessageService on every invoke call.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ModuleMessageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x5 : Function2<Scope, ParametersHolder, ModuleMessageService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ModuleMessageService {
        return ModuleMessageService()
    }
}
