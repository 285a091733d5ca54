/*
 * Creates a fresh ChangePasswordService on every call; the scope and parameters are ignored, so it
 * depends on no other definitions at all.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ChangePasswordService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x19 : (Scope, ParametersHolder) -> ChangePasswordService {
    override fun invoke(scope: Scope, params: ParametersHolder): ChangePasswordService =
        ChangePasswordService()
}
