/*
 * Definition function: every invocation returns a new ChatService and uses neither the scope nor
 * the parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ChatService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x20 : (Scope, ParametersHolder) -> ChatService {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatService = ChatService()
}
