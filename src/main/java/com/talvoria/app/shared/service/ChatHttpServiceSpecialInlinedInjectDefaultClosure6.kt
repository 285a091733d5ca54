/*
 * Gives ChatHttpService its user info data access object through a function that queries Koin each
 * time it runs. The opt-in is required for the direct use of the scope registry's root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves UserInfoDao for ChatHttpService from the component's scope, or the root scope.
 */
public class ChatHttpServiceSpecialInlinedInjectDefaultClosure6(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<UserInfoDao> {
  /**
   * A KoinScopeComponent resolves through its own scope, so scope-bound definitions are reachable.
   * Any other component uses the root scope. Koin throws when no definition fits the type and the
   * qualifier.
   */
  public override fun invoke(): UserInfoDao = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<UserInfoDao>(qualifier = qualifier, parameters = parameters)
}
