/*
 * Supplies an AppServerApi on demand: each invoke resolves it from Koin with the stored qualifier
 * and parameter factory. The opt-in is needed because scopeRegistry is Koin internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.api.AppServerApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RetrievePasswordServiceSpecialInlinedInjectDefaultClosure3(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> AppServerApi {
    override fun invoke(): com.talvoria.app.shared.api.AppServerApi {
      // A KoinScopeComponent resolves through its own scope, and any other component uses the root
      // scope.
      val scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
      return scope.get(com.talvoria.app.shared.api.AppServerApi::class, qualifier, parameters)
    }
  }
