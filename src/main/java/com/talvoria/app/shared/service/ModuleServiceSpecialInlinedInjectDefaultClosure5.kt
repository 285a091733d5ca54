/*
 * Supplies an OftenUseUpdateApi from Koin on demand, using the component's own scope when it has
 * one and the root scope otherwise, which needs the internal-API opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.OftenUseUpdateApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ModuleServiceSpecialInlinedInjectDefaultClosure5(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<OftenUseUpdateApi> {
    /**
     * The fallback lookup happens when the component is not a KoinScopeComponent, and the
     * qualifier and parameters pass through unchanged.
     */
    override fun invoke(): OftenUseUpdateApi =
        (component as? KoinScopeComponent)?.scope?.get<OftenUseUpdateApi>(qualifier, parameters)
            ?: component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
