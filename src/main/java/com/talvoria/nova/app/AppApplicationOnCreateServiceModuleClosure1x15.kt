/*
 * Creates a fresh RightKeyService on every call; the scope and parameters go unused, so it depends
 * on no other definitions.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.RightKeyService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x15 : (Scope, ParametersHolder) -> RightKeyService {
    override fun invoke(scope: Scope, params: ParametersHolder): RightKeyService =
        RightKeyService()
}
