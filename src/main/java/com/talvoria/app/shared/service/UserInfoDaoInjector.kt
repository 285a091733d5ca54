/*
 * Supplies a UserInfoDao as a no-argument function, resolving it through Koin on each invoke and
 * forwarding the optional qualifier and parameters unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class UserInfoDaoInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> UserInfoDao {
    override fun invoke(): UserInfoDao {
        // The component's own scope is preferred; the root scope is used only when component is
        // not a KoinScopeComponent.
        return (component as? KoinScopeComponent)?.scope?.get<UserInfoDao>(qualifier, parameters)
               ?: component.getKoin().scopeRegistry.rootScope.get<UserInfoDao>(qualifier, parameters)
    }
}
