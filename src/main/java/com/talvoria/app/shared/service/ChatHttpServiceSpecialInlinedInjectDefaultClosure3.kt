/*
 * Gives ChatHttpService its collect API as a callable lookup rather than a stored instance, so
 * every invocation asks Koin again. The opt-in allows access to the internal scope registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.CollectApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves CollectApi for ChatHttpService from the component's scope, or the root scope.
 */
public class ChatHttpServiceSpecialInlinedInjectDefaultClosure3(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<CollectApi> {
  /**
   * A KoinScopeComponent resolves through its own scope. Every other component falls back to the
   * root scope. When a parameters function is supplied, Koin hands it to the definition while
   * creating the instance.
   */
  public override fun invoke(): CollectApi = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<CollectApi>(qualifier = qualifier, parameters = parameters)
}
