/*
 * Koin definition function that ignores both arguments and builds a fresh InformListService every
 * time it is invoked.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.InformListService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x9 :
    Function2<Scope, ParametersHolder, InformListService> {
    override fun invoke(p1: Scope, p2: ParametersHolder): InformListService {
        return InformListService()
    }
}
