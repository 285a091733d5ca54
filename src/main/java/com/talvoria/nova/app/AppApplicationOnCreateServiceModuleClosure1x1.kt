/*
 * Builds a new LoginService on each call, using neither the scope nor the parameters, so no other
 * definitions are needed.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.LoginService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x1 : (Scope, ParametersHolder) -> LoginService {
    override fun invoke(scope: Scope, params: ParametersHolder): LoginService = LoginService()
}
