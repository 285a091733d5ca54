/*
 * Exposes bottom navigation settings as one property with split storage: reads come from the
 * version adapter setting's bottomSetting, while assignments are handed to the user info DAO.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.dao.UserInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class BottomNavigationService : KoinComponent {

    private val userInfoDao by inject<UserInfoDao>()

    private val versionAdapterFactoryService by inject<VersionAdapterFactoryService>()

    var bottomSetting: List<BottomNavigationSetting>
        get() = versionAdapterFactoryService.getVersionAdapterSetting().bottomSetting
        set(data) {
            userInfoDao.putBottomNavigationSetting(data)
        }

}
