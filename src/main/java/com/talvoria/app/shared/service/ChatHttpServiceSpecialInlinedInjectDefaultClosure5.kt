/*
 * Gives ChatHttpService its ChatService as a no-argument function whose every call repeats the
 * Koin lookup. The opt-in permits reading the root scope straight from the registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ChatService for ChatHttpService from the component's scope, or the root scope.
 */
public class ChatHttpServiceSpecialInlinedInjectDefaultClosure5(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ChatService> {
  /**
   * Scoped components look in their own scope, and plain components use the root scope. A null
   * qualifier means the unnamed definition, and parameters, when present, reach the definition's
   * factory.
   */
  public override fun invoke(): ChatService = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<ChatService>(qualifier = qualifier, parameters = parameters)
}
