/*
 * Gives ChatHttpService its chat database service by running a Koin lookup each time this function
 * is called. The file opts in to Koin's internal API because it reads the root scope from the
 * scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.chat.ChatDBService
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ChatDBService for ChatHttpService from the component's scope, or the root scope.
 */
public class ChatHttpServiceSpecialInlinedInjectDefaultClosure4(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ChatDBService> {
  /**
   * The lookup uses the component's own scope when it is a KoinScopeComponent, and the root scope
   * otherwise. A qualifier selects among several ChatDBService definitions, and a missing match
   * makes Koin throw.
   */
  public override fun invoke(): ChatDBService = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<ChatDBService>(qualifier = qualifier, parameters = parameters)
}
