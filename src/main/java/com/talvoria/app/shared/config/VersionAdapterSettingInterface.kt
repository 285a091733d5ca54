/*
 * Settings that differ by server version, exposed as read-only properties for each implementation
 * to supply.
 */
package com.talvoria.app.shared.config

import com.talvoria.app.shared.service.BottomNavigationSetting

/**
 * 随服务端版本而异的功能设置（VersionAdapterFactoryService.getVersionAdapterSetting()）
 */
interface VersionAdapterSettingInterface {
    /** 底部导航：用户保存的设置，否则为默认设置 */
    val bottomSetting: List<BottomNavigationSetting>
    /** 常用模块可编辑 */
    val isEditNormalModule: Boolean
    /**
     * Whether message notification settings are offered.
     */
    val isSupportMessageSetting: Boolean
    /**
     * Whether personalization settings are offered.
     */
    val isSupportPersonalSetting: Boolean
    /**
     * Whether favorites settings are offered.
     */
    val isSupportFavSetting: Boolean
}
