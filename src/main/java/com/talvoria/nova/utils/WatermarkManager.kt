/*
 * Loads watermark data from the login service into the user info store, then applies the stored
 * value to a WaterMarkView. If init has not finished first, setWaterMark applies whatever the
 * store already holds.
 */
package com.talvoria.nova.utils

import com.github.satoshun.coroutine.autodispose.view.autoDisposeScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.LoginService
import com.talvoria.nova.ui.components.WaterMarkView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent.inject

object WatermarkManager {

    /**
     * An app-wide main-thread scope that init launches into.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + Job())

    private val loginService by inject<LoginService>(LoginService::class.java)

    private val userInfoDao by inject<UserInfoDao>(UserInfoDao::class.java)

    fun init() {
        serviceScope.launch {
            val waterMarker = loginService.queryWaterMarker()
            NGLog.debug("WatermarkManager", "waterMarker=$waterMarker")
            // Only a successful query updates the store. A failed query is just logged.
            if(waterMarker is StatusOr.Success) {
                userInfoDao.putWaterMarker(waterMarker.value.waterMark)
            }
        }
    }

    fun setWaterMark(waterMarkView: WaterMarkView) {
        // The coroutine is bound to the view's scope, so it stops with the view.
        waterMarkView.autoDisposeScope.launch {
            val waterMarker = userInfoDao.getWaterMarker()
            // setParams touches the view, so it is switched to the main thread.
            withContext(Dispatchers.Main) {
                waterMarkView.setParams(waterMarker)
            }
        }
    }
}
