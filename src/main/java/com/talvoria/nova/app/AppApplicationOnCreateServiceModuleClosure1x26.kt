/*
 * Definition returning a freshly constructed ChatHttpService each time; the scope and parameters
 * are not used.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ChatHttpService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x26 : (Scope, ParametersHolder) -> ChatHttpService {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatHttpService = ChatHttpService()
}
