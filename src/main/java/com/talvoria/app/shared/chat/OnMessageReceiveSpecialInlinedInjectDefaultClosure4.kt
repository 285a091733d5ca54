/*
 * Produces a ChatHttpService from Koin whenever invoked. The lookup runs in the component's scope
 * when it is a KoinScopeComponent, or in the root scope otherwise, with the captured qualifier and
 * parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.service.ChatHttpService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OnMessageReceiveSpecialInlinedInjectDefaultClosure4(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<ChatHttpService> {
    override operator fun invoke(): ChatHttpService {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        return scope.get(ChatHttpService::class, qualifier, parameters)
    }
}
