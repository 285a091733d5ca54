/*
 * Definition function returning a freshly built VersionAdapterFactoryService on each invocation;
 * neither the scope nor the parameters affect the result.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.VersionAdapterFactoryService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x34 : (Scope, ParametersHolder) -> VersionAdapterFactoryService {
    override fun invoke(scope: Scope, params: ParametersHolder): VersionAdapterFactoryService = VersionAdapterFactoryService()
}
