/*
 * Supplies an Aes instance on demand: each invoke resolves it from Koin with the stored qualifier
 * and parameter factory. The opt-in is needed because scopeRegistry is Koin internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.Aes
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RetrievePasswordServiceSpecialInlinedInjectDefaultClosure5(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Aes {
    override fun invoke(): com.talvoria.app.shared.Aes {
      // A KoinScopeComponent uses its own scope, and others use the root scope.
      val scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
      return scope.get(com.talvoria.app.shared.Aes::class, qualifier, parameters)
    }
  }
