/*
 * Supplies an NGDatabase from Koin for the given component. Each invoke picks the component's own
 * scope if it is a KoinScopeComponent, else the root scope, then resolves with the stored
 * qualifier and parameters. The file-level opt-in permits the internal scopeRegistry access.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dao.NGDatabase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ChatDBServiceSpecialInlinedInjectDefaultClosure(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<NGDatabase> {
    override operator fun invoke(): NGDatabase {
        // scoped components resolve from their own scope, others from the root scope
        val scope = if (component is KoinScopeComponent) component.scope
        else component.getKoin().scopeRegistry.rootScope
        return scope.get(NGDatabase::class, qualifier, parameters)
    }
}
