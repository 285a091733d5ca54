/*
 * Returns a new OrgService per call, reading neither the scope nor the parameters, so nothing else
 * must be registered.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.OrgService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x12 : (Scope, ParametersHolder) -> OrgService {
    override fun invoke(scope: Scope, params: ParametersHolder): OrgService = OrgService()
}
