/*
 * Lazily resolves a RightKeyApi through Koin for a component, preferring its own scope and
 * otherwise using the root scope, which needs the internal-API opt-in.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.RightKeyApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ModuleServiceSpecialInlinedInjectDefaultClosure7(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<RightKeyApi> {
    /**
     * The root-scope lookup is used when the component is not a KoinScopeComponent, and it gets
     * the same qualifier and parameters.
     */
    override fun invoke(): RightKeyApi =
        (component as? KoinScopeComponent)?.scope?.get<RightKeyApi>(qualifier, parameters)
            ?: component.getKoin().scopeRegistry.rootScope.get(qualifier, parameters)
}
