/*
 * Definition returning a new NGWebview per invocation; it reads neither the scope nor the
 * parameters.
 */
package com.talvoria.nova.app

import com.talvoria.app.shared.webview.NGWebview
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x23 : (Scope, ParametersHolder) -> NGWebview {
    override fun invoke(scope: Scope, params: ParametersHolder): NGWebview = NGWebview()
}
