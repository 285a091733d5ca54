/*
 * Koin definition that constructs a new FileService each time it runs and ignores the scope and
 * parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.FileService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x3 : (Scope, ParametersHolder) -> FileService {
    override fun invoke(scope: Scope, params: ParametersHolder): FileService = FileService()
}
