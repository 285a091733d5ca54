/*
 * A function object that, on each call, looks up an AppSearchApi in Koin using the stored
 * qualifier and optional parameter factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.AppSearchApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchServiceSpecialInlinedInjectDefaultClosure4(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AppSearchApi {
    override operator fun invoke(): AppSearchApi {
        // A scoped component resolves from its own scope, and any other component falls back to
        // the Koin root scope.
        return with(component) { if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope }.get(
            AppSearchApi::class,
            qualifier,
            parameters
        )
    }
}
