/*
 * Definition function that returns a new ChatDBService on each invocation, ignoring the scope and
 * parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.chat.ChatDBService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x21 : (Scope, ParametersHolder) -> ChatDBService {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatDBService = ChatDBService()
}
