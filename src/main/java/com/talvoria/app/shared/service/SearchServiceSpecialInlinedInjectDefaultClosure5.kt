/*
 * A function object that, on each call, looks up a CompanyDao in Koin using the stored qualifier
 * and optional parameter factory.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SearchServiceSpecialInlinedInjectDefaultClosure5(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CompanyDao {
    override operator fun invoke(): CompanyDao {
        // A KoinScopeComponent resolves from its own scope, and any other component resolves from
        // the Koin root scope.
        return with(component) { if (this is KoinScopeComponent) scope else getKoin().scopeRegistry.rootScope }.get(
            CompanyDao::class,
            qualifier,
            parameters
        )
    }
}
