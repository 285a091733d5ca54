/*
 * Gives ChatService its IM message handler through a function whose every call runs a new Koin
 * lookup. The opt-in is required because the code touches the internal scope registry for the root
 * scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.chat.IMMessageHandler
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves IMMessageHandler for ChatService from the component's scope, or the root scope.
 */
public class ChatServiceSpecialInlinedInjectDefaultClosure4(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<IMMessageHandler> {
  /**
   * When the component is a KoinScopeComponent, its own scope is searched, and otherwise the root
   * scope is searched. A supplied parameters function reaches the handler's definition at creation
   * time, and Koin throws if no handler matches.
   */
  public override fun invoke(): IMMessageHandler = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<IMMessageHandler>(qualifier = qualifier, parameters = parameters)
}
