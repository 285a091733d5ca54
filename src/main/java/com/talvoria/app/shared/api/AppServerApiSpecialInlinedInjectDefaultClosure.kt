/*
 * Resolves CompanyDao for a Koin component as a no-argument function, the shape a lazy delegate
 * calls. When invoked, it picks a scope from the component and looks up CompanyDao there with the
 * stored qualifier and parameters.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.api

import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Koin inject closure resolving [CompanyDao] for [AppServerApi]
 */
class AppServerApiSpecialInlinedInjectDefaultClosure(
    private val thisInject: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<CompanyDao> {
    override fun invoke(): CompanyDao {
        // A component with its own scope resolves from that scope, so scoped definitions are
        // visible; any other component falls back to the Koin root scope.
        val scope = if (thisInject is KoinScopeComponent) {
            thisInject.scope
        } else {
            thisInject.getKoin().scopeRegistry.rootScope
        }
        // A null qualifier selects the unqualified CompanyDao definition.
        return scope.get(CompanyDao::class, qualifier,
            parameters)
    }
}
