/*
 * Koin definition: each call builds a new ScanPCQRCodeLoginService through its no-argument
 * constructor and ignores the scope and parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ScanPCQRCodeLoginService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x33 : (Scope, ParametersHolder) -> ScanPCQRCodeLoginService {
    override fun invoke(scope: Scope, params: ParametersHolder): ScanPCQRCodeLoginService = ScanPCQRCodeLoginService()
}
