/*
 * Fetches a DeviceInfoDao from Koin whenever invoked; a null qualifier selects the unqualified
 * definition, and the parameters, if any, are handed to that definition.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.chat

import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class WebSocketClientSpecialInlinedInjectDefaultClosure3(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DeviceInfoDao {
    /**
     * The lookup follows the component: its own scope when it is a KoinScopeComponent, otherwise
     * the root scope reached through the internal scopeRegistry.
     */
    override fun invoke(): DeviceInfoDao = when {
        component is KoinScopeComponent -> component.scope.get<DeviceInfoDao>(
            DeviceInfoDao::class,
            qualifier,
            parameters
        )

        else -> component.getKoin().scopeRegistry.rootScope.get<DeviceInfoDao>(DeviceInfoDao::class, qualifier, parameters)
    }
}
