/*
 * Supplies a DeviceInfoDao as a no-argument function, looking it up through Koin on each invoke
 * and passing the optional qualifier and parameters factory through unchanged.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DeviceInfoDaoInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DeviceInfoDao {
    override fun invoke(): DeviceInfoDao {
        // The elvis fallback to the root scope is taken only when component is not a
        // KoinScopeComponent, since get returns a non-null DeviceInfoDao.
        return (component as? KoinScopeComponent)?.scope?.get<DeviceInfoDao>(qualifier, parameters)
               ?: component.getKoin().scopeRegistry.rootScope.get<DeviceInfoDao>(qualifier, parameters)
    }
}
