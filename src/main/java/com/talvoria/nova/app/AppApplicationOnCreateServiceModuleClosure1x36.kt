/*
 * Definition returning a new RetrievePasswordService each time it runs; nothing is taken from the
 * scope or the parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.RetrievePasswordService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x36 : (Scope, ParametersHolder) -> RetrievePasswordService {
    override fun invoke(scope: Scope, params: ParametersHolder): RetrievePasswordService = RetrievePasswordService()
}
