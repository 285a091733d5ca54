/*
 * Supplies a PushApi as a no-argument function, looking it up through Koin on each invoke with the
 * optional qualifier and parameters factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.PushApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class PushApiInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> PushApi {
    override fun invoke(): PushApi {
        // Since get returns a non-null PushApi, the root-scope lookup runs only when component is
        // not a KoinScopeComponent.
        return (component as? KoinScopeComponent)?.scope?.get<PushApi>(qualifier, parameters)
               ?: component.getKoin().scopeRegistry.rootScope.get<PushApi>(qualifier, parameters)
    }
}
