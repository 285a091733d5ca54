/*
 * Looks up a CompanyDao in Koin on each call, passing through the stored qualifier and parameters;
 * the file opts in to Koin's internal API for its scopeRegistry access.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WebSocketClientSpecialInlinedInjectDefaultClosure2(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> CompanyDao {
    /**
     * Scoped components search their own scope and others search the root scope; with no matching
     * definition, get throws.
     */
    override fun invoke(): CompanyDao = when {
        component is KoinScopeComponent -> component.scope.get<CompanyDao>(
            CompanyDao::class,
            qualifier,
            parameters
        )

        else -> component.getKoin().scopeRegistry.rootScope.get<CompanyDao>(CompanyDao::class, qualifier, parameters)
    }
}
