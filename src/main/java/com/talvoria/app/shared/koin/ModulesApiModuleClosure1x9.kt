/*
 * Builds an InformListApi for a Koin definition, wrapping the Client resolved from the calling
 * scope.
 */
package com.talvoria.app.shared.koin

import com.talvoria.app.shared.api.InformListApi
import com.talvoria.app.shared.http.Client
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ModulesApiModuleClosure1x9 : Function2<Scope, ParametersHolder, InformListApi> {
  /**
   * Koin's get throws when no Client definition is reachable from this scope.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): InformListApi = InformListApi(scope.get<Client>())
}
