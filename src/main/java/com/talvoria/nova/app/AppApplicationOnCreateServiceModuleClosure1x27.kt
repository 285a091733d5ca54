/*
 * Koin definition: each invocation yields a new EventTrackingService from its no-argument
 * constructor, ignoring the scope and parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.EventTrackingService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x27 : (Scope, ParametersHolder) -> EventTrackingService {
    override fun invoke(scope: Scope, params: ParametersHolder): EventTrackingService = EventTrackingService()
}
