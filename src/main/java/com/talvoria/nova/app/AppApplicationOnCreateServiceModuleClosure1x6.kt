/*
 * Koin definition function that ignores its scope and parameters and builds a new ModuleService on
 * each invoke.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ModuleService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x6 : Function2<Scope, ParametersHolder, ModuleService> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ModuleService {
		return ModuleService()
	}
}
