/*
 * Definition function: every call returns a new SafetySettingService built without arguments, and
 * the scope and parameters are not consulted.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.SafetySettingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x30 : (Scope, ParametersHolder) -> SafetySettingService {
    override fun invoke(scope: Scope, params: ParametersHolder): SafetySettingService = SafetySettingService()
}
