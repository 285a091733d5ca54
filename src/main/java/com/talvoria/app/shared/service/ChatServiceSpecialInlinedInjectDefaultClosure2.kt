/*
 * Gives ChatService its device info data access object through a function that repeats the Koin
 * lookup each time it is invoked. The internal-API opt-in is needed to reach the scope registry's
 * root scope.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves DeviceInfoDao for ChatService from the component's scope, or the root scope.
 */
public class ChatServiceSpecialInlinedInjectDefaultClosure2(
  private val component: KoinComponent,
  private val qualifier: Qualifier?,
  private val parameters: (() -> ParametersHolder)?,
) : Function0<DeviceInfoDao> {
  /**
   * A KoinScopeComponent looks in its own scope, and any other component uses the root scope. A
   * null qualifier selects the unnamed definition, and Koin throws if no DeviceInfoDao is
   * registered that way.
   */
  public override fun invoke(): DeviceInfoDao = (if (component is KoinScopeComponent)
    component.scope
  else component.getKoin().scopeRegistry.rootScope)
    .get<DeviceInfoDao>(qualifier = qualifier, parameters = parameters)
}
