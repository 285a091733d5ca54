/*
 * Builds a CompanyDao for Koin from the Setting resolved out of the scope.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.Setting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ModulesShareDaoModuleClosure1x1 : Function2<Scope, ParametersHolder, CompanyDao> {
  /**
   * Resolution throws if no Setting definition is registered.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): CompanyDao = CompanyDao(scope.get<Setting>())
}
