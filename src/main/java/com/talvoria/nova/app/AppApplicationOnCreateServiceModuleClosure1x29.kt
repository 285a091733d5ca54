/*
 * Definition returning a new D6cService per call, with the scope and parameters unused.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.d6c.D6cService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x29 : (Scope, ParametersHolder) -> D6cService {
    override fun invoke(scope: Scope, params: ParametersHolder): D6cService = D6cService()
}
