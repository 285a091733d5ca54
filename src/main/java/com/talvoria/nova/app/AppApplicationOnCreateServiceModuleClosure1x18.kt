/*
 * Builds a new FeedbackService on each call, using neither the scope nor the parameters, so no
 * other definitions are needed.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.FeedbackService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x18 : (Scope, ParametersHolder) -> FeedbackService {
    override fun invoke(scope: Scope, params: ParametersHolder): FeedbackService = FeedbackService()
}
