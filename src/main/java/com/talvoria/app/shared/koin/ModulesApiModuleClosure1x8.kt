/*
 * Builds a StaffInfoApi for a Koin definition, wrapping the Client resolved from the calling
 * scope.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.api.StaffInfoApi
import com.talvoria.app.shared.http.Client
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ModulesApiModuleClosure1x8 : Function2<Scope, ParametersHolder, StaffInfoApi> {
  /**
   * Client is looked up at each invocation, and creation fails if the graph has none.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): StaffInfoApi = StaffInfoApi(scope.get<Client>())
}
