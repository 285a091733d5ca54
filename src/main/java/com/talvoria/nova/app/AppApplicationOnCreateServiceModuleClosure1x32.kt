/*
 * Definition that returns a new AttachmentService every time it is invoked, without reading the
 * scope or the parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.AttachmentService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x32 : (Scope, ParametersHolder) -> AttachmentService {
    override fun invoke(scope: Scope, params: ParametersHolder): AttachmentService = AttachmentService()
}
