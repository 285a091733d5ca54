/*
 * Supplies a LoginService as a no-argument function, resolving it through Koin each time it is
 * invoked with the given qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LoginServiceInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> LoginService {
    override fun invoke(): LoginService {
        // Prefers the component's own scope; the root scope is used only when component is not a
        // KoinScopeComponent.
        return (component as? KoinScopeComponent)?.scope?.get<LoginService>(qualifier, parameters)
               ?: component.getKoin().scopeRegistry.rootScope.get<LoginService>(qualifier, parameters)
    }
}
