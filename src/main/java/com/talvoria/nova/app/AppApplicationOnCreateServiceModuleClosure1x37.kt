/*
 * Koin definition: every invocation constructs a MultipleLanguageService without arguments and
 * ignores the scope and parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.MultipleLanguageService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x37 : (Scope, ParametersHolder) -> MultipleLanguageService {
    override fun invoke(scope: Scope, params: ParametersHolder): MultipleLanguageService = MultipleLanguageService()
}
