/*
 * Builds a new TokenService on each call, using neither the scope nor the parameters, so no other
 * definitions are needed.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.TokenService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x16 : (Scope, ParametersHolder) -> TokenService {
    override fun invoke(scope: Scope, params: ParametersHolder): TokenService = TokenService()
}
