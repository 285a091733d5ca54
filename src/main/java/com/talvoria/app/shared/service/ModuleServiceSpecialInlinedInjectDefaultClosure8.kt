/*
 * Supplies the VersionAdapterFactoryService from Koin on demand, using the component's own scope
 * when present and the root scope otherwise, which needs the internal-API opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ModuleServiceSpecialInlinedInjectDefaultClosure8(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<VersionAdapterFactoryService> {
    /**
     * The root scope is used for any component that is not a KoinScopeComponent, and it gets the
     * same qualifier and parameters.
     */
    override fun invoke(): VersionAdapterFactoryService =
        (component as? KoinScopeComponent)?.scope?.get<VersionAdapterFactoryService>(qualifier, parameters)
            ?: component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
