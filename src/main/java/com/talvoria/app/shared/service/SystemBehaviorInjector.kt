/*
 * Supplies a SystemBehavior as a no-argument function, resolving it through Koin on every invoke
 * with the given qualifier and parameters factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.SystemBehavior
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SystemBehaviorInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> SystemBehavior {
    override fun invoke(): SystemBehavior {
        // get returns a non-null SystemBehavior, so the root-scope lookup runs only when component
        // is not a KoinScopeComponent.
        return (component as? KoinScopeComponent)?.scope?.get<SystemBehavior>(qualifier, parameters)
               ?: component.getKoin().scopeRegistry.rootScope.get<SystemBehavior>(qualifier, parameters)
    }
}
