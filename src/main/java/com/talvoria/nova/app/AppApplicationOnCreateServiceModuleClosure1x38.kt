/*
 * Definition function that builds a new ChatAiService on each call, reading neither the scope nor
 * the parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ChatAiService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x38 : (Scope, ParametersHolder) -> ChatAiService {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatAiService = ChatAiService()
}
