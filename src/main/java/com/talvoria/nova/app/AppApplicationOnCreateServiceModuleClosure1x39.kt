/*
 * Koin definition returning a new QrCodeScannerController per invocation; the scope and parameters
 * go unused.
 */
package com.talvoria.nova.app

import com.talvoria.nova.scan.QrCodeScannerController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x39 : (Scope, ParametersHolder) -> QrCodeScannerController {
    override fun invoke(scope: Scope, params: ParametersHolder): QrCodeScannerController = QrCodeScannerController()
}
