/*
 * Builds a UserInfoDao for Koin from two scope-resolved dependencies, Setting and SecureKVStorage.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.SecureKVStorage
import com.talvoria.app.shared.dao.platform.Setting
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ModulesShareDaoModuleClosure1x2 : Function2<Scope, ParametersHolder, UserInfoDao> {
  /**
   * Both are looked up at each invocation, and creation fails if either is missing.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserInfoDao = UserInfoDao(scope.get<Setting>(),
      scope.get<SecureKVStorage>())
}
