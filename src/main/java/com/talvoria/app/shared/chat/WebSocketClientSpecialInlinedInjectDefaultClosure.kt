/*
 * Resolves an HttpClient from Koin when invoked, using the given qualifier and parameters; the
 * opt-in covers the internal scopeRegistry used for the root-scope lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import io.ktor.client.HttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WebSocketClientSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> HttpClient {
    /**
     * A KoinScopeComponent is resolved from its own scope; any other component falls back to the
     * root scope.
     */
    override fun invoke(): HttpClient = when {
        component is KoinScopeComponent -> component.scope.get<HttpClient>(
            HttpClient::class,
            qualifier,
            parameters
        )

        else -> component.getKoin().scopeRegistry.rootScope.get<HttpClient>(HttpClient::class, qualifier, parameters)
    }
}
