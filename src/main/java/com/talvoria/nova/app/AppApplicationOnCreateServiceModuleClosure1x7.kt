/*
 * Koin definition function that ignores both arguments and constructs a new PushService every time
 * it is invoked.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.PushService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x7 : Function2<Scope, ParametersHolder, PushService> {
	override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PushService {
		return PushService()
	}
}
