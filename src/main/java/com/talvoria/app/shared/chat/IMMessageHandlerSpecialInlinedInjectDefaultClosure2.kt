/*
 * Resolves a CompanyDao through Koin each time it is invoked, searching the component's scope when
 * it has one and the root scope otherwise, with the qualifier and parameters fixed at
 * construction.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IMMessageHandlerSpecialInlinedInjectDefaultClosure2(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<CompanyDao> {
    override operator fun invoke(): CompanyDao {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        return scope.get(CompanyDao::class, qualifier, parameters)
    }
}
