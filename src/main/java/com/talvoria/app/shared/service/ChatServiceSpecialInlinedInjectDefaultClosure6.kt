/*
 * Gives ChatService its ChatHttpService through a function that queries Koin anew on every call.
 * The internal-API opt-in covers the direct read of the scope registry's root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ChatHttpService for ChatService from the component's scope, or the root scope.
 */
public class ChatServiceSpecialInlinedInjectDefaultClosure6(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ChatHttpService> {
  /**
   * A KoinScopeComponent resolves from its own scope, and any other component resolves from the
   * root scope. Koin throws if no ChatHttpService matches the qualifier, and any parameters go to
   * its definition.
   */
  public override fun invoke(): ChatHttpService = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<ChatHttpService>(qualifier = qualifier, parameters = parameters)
}
