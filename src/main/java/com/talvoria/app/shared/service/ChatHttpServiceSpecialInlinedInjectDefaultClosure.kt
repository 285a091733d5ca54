/*
 * Gives ChatHttpService its company data access object through a no-argument function that repeats
 * the Koin lookup on every call. The opt-in is needed because the root scope is read straight from
 * the scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves CompanyDao for ChatHttpService from the component's scope, or the root scope.
 */
public class ChatHttpServiceSpecialInlinedInjectDefaultClosure(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<CompanyDao> {
  /**
   * A scoped component asks its own scope, so definitions bound to that scope can be found. Any
   * other component uses the root scope. A null qualifier picks the unnamed definition, and Koin
   * throws if nothing matches.
   */
  public override fun invoke(): CompanyDao = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<CompanyDao>(qualifier = qualifier, parameters = parameters)
}
