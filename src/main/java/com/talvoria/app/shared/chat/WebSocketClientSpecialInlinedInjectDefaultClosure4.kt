/*
 * Obtains a ChatDBService from Koin on invocation, with the stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WebSocketClientSpecialInlinedInjectDefaultClosure4(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ChatDBService {
    /**
     * Scope components use their scope, so definitions scoped there are visible; other components
     * use the root scope, where only root definitions resolve, and a missing one makes get throw.
     */
    override fun invoke(): ChatDBService = when {
        component is KoinScopeComponent -> component.scope.get<ChatDBService>(
            ChatDBService::class,
            qualifier,
            parameters
        )

        else -> component.getKoin().scopeRegistry.rootScope.get<ChatDBService>(ChatDBService::class, qualifier, parameters)
    }
}
