/*
 * Feature settings for the 3.x server. The bottom navigation comes from the user's saved choice
 * when there is one, and every other flag is fixed to true.
 */
package com.talvoria.app.shared.config

import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.BottomNavigationSetting
import com.talvoria.app.shared.service.BottomNavigationType
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * 3.x 服务端的功能设置
 */
class VersionAdapterSetting3x : VersionAdapterSettingInterface, KoinComponent {
    private val userInfoDao: UserInfoDao by inject()

    /**
     * Read again on every access. Without a saved setting, the default list shows the first five
     * tabs and hides WEBVIEW and REPORT, with tab order following list order.
     */
    override val bottomSetting: List<BottomNavigationSetting>
        get() = userInfoDao.getBottomNavigationSetting() ?: listOf(
            BottomNavigationSetting(true, BottomNavigationType.WORK),
            BottomNavigationSetting(true, BottomNavigationType.NOTIFY),
            BottomNavigationSetting(true, BottomNavigationType.CONTACT),
            BottomNavigationSetting(true, BottomNavigationType.MI8_WORK),
            BottomNavigationSetting(true, BottomNavigationType.MINE),
            BottomNavigationSetting(false, BottomNavigationType.WEBVIEW),
            BottomNavigationSetting(false, BottomNavigationType.REPORT),
        )
    /**
     * Constant for this server version; the remaining flags below are fixed in the same way.
     */
    override val isEditNormalModule = true
    override val isSupportMessageSetting = true
    override val isSupportPersonalSetting = true
    override val isSupportFavSetting = true
}
