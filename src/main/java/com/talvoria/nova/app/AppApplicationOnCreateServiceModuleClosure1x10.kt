/*
 * Creates a fresh ScanUploadService on every call; the scope and parameters are ignored, so it
 * depends on no other definitions.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ScanUploadService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x10 : (Scope, ParametersHolder) -> ScanUploadService {
    override fun invoke(scope: Scope, params: ParametersHolder): ScanUploadService =
        ScanUploadService()
}
