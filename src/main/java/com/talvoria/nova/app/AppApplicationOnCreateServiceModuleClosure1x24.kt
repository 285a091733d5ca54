/*
 * Definition function: each call constructs a new ChatFileService without consulting the scope or
 * the parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ChatFileService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x24 : (Scope, ParametersHolder) -> ChatFileService {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatFileService = ChatFileService()
}
