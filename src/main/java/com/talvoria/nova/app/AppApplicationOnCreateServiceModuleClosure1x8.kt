/*
 * Koin definition function that ignores its scope and parameters and returns a new
 * StaffInfoService on each invoke.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.StaffInfoService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x8 : Function2<Scope, ParametersHolder, StaffInfoService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): StaffInfoService {
        return StaffInfoService()
    }
}
