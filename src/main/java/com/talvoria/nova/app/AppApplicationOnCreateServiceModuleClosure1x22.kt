/*
 * Koin definition creating a ChatMessageManager through its no-argument constructor each time it
 * runs; the scope and parameters go unused.
 */
package com.talvoria.nova.app

import com.talvoria.nova.message.ChatMessageManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppApplicationOnCreateServiceModuleClosure1x22 : (Scope, ParametersHolder) -> ChatMessageManager {
    override fun invoke(scope: Scope, params: ParametersHolder): ChatMessageManager = ChatMessageManager()
}
