/*
 * Builds the app's user agent: the platform default, then the device version, then Talvoria.
 */
package com.talvoria.app.shared.webview

import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class NGWebview : KoinComponent {
    private val native: NativeWebview by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()
    /**
     * Read at construction, so the lazy injection resolves immediately.
     */
    private val version: String = deviceInfoDao.version

    fun getUserAgent() : String = "${native.getDefaultUserAgent()}/$version Talvoria"
}
