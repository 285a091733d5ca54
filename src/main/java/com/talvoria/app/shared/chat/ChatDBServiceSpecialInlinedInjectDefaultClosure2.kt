/*
 * Resolves a UserInfoDao through Koin on every invoke, from the component's scope when it has one
 * and from the root scope otherwise. Whether repeated calls share one instance depends on how Koin
 * defines the type.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatDBServiceSpecialInlinedInjectDefaultClosure2(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<UserInfoDao> {
    override operator fun invoke(): UserInfoDao {
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        return scope.get(UserInfoDao::class, qualifier, parameters)
    }
}
