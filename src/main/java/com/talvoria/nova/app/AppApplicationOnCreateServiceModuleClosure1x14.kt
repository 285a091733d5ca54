/*
 * Returns a new RssService per call, reading neither the scope nor the parameters, so nothing else
 * must be registered.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.RssService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x14 : (Scope, ParametersHolder) -> RssService {
    override fun invoke(scope: Scope, params: ParametersHolder): RssService = RssService()
}
