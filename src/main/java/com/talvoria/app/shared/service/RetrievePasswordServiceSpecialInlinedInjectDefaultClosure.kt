/*
 * Supplies a CompanyDao on demand: each invoke resolves it from Koin with the stored qualifier and
 * parameter factory. The opt-in is needed because scopeRegistry is Koin internal API.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RetrievePasswordServiceSpecialInlinedInjectDefaultClosure(private val component: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> CompanyDao {
    override fun invoke(): com.talvoria.app.shared.dao.CompanyDao {
      // A KoinScopeComponent resolves through its own scope, so scoped definitions are visible;
      // any other component uses the root scope.
      val scope = if(component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
      return scope.get(com.talvoria.app.shared.dao.CompanyDao::class, qualifier, parameters)
    }
  }
