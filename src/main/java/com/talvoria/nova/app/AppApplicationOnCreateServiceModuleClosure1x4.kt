/*
 * Koin definition function that ignores its scope and parameters and constructs a new
 * KnowledgeShareService each time it is invoked.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.KnowledgeShareService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x4 : Function2<Scope, ParametersHolder, KnowledgeShareService> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): KnowledgeShareService {
        return KnowledgeShareService()
    }
}
