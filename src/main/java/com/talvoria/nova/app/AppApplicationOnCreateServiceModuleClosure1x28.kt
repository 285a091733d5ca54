/*
 * Definition function creating a BottomNavigationService with no arguments on every call; nothing
 * is read from the scope or the parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.BottomNavigationService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x28 : (Scope, ParametersHolder) -> BottomNavigationService {
    override fun invoke(scope: Scope, params: ParametersHolder): BottomNavigationService = BottomNavigationService()
}
