/*
 * Provides a FileApi for a Koin component when invoked. The instance comes from the component's
 * own scope if it has one and from the root scope otherwise, with the stored qualifier and
 * parameters forwarded to the lookup.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.api

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ChatAiApiSpecialInlinedInjectDefaultClosure2(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : Function0<FileApi> {
    override operator fun invoke() : FileApi {
        val scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        return scope.get<FileApi>(qualifier = qualifier, parameters = parameters)
    }
}
