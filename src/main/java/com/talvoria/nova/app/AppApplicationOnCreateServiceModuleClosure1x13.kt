/*
 * Creates a fresh ReportDataService on every call; the scope and parameters go unused, so it
 * depends on no other definitions.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.service.ReportDataService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x13 : (Scope, ParametersHolder) -> ReportDataService {
    override fun invoke(scope: Scope, params: ParametersHolder): ReportDataService =
        ReportDataService()
}
