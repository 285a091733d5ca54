/*
 * Gives ChatHttpService its chat API through a function with no arguments. Each call performs a
 * fresh Koin lookup. The internal-API opt-in covers the direct read of the scope registry's root
 * scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.ChatApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves ChatApi for ChatHttpService from the component's scope, or the root scope.
 */
public class ChatHttpServiceSpecialInlinedInjectDefaultClosure2(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<ChatApi> {
  /**
   * The scope is chosen by the component's runtime type: a KoinScopeComponent uses its own scope,
   * and anything else uses the root scope. The qualifier and the parameters are passed through
   * unchanged.
   */
  public override fun invoke(): ChatApi = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<ChatApi>(qualifier = qualifier, parameters = parameters)
}
