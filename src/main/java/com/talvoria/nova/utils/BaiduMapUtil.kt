/*
 * Wraps a Baidu LocationClient set up for a single high-accuracy fix with address and POI data. It
 * forwards every result to the constructor's callback as an NGBdLocation. Construction records
 * privacy consent, builds the client, applies the options and registers the listener, in that
 * order. start throttles repeated requests and may log a tracking event. Real locations and
 * diagnostic messages share the callback; diagnostics carry a null location, and both carry the
 * isNeedLog flag from the most recent accepted start call.
 */
package com.talvoria.nova.utils

import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.EventTrackingService
import com.talvoria.nova.base.TAG
import org.koin.java.KoinJavaComponent.inject

class BaiduMapUtil(
    val context: Context,
    private val bdMapLocationListener: (NGBdLocation) -> Unit
) {
    /**
     * Resolved lazily through Koin, and used only when start logs.
     */
    private val eventTrackingService: EventTrackingService by inject(
        EventTrackingService::class.java
    )

    /**
     * Time of the last accepted start; the initial 0 lets the first call through.
     */
    @Volatile
    private var lastClickTime: Long = 0L

    /**
     * Read by the listener for each result; volatile so that a write made in start is visible to
     * whichever thread delivers the callbacks.
     */
    @Volatile
    private var isNeedLog: Boolean = true

    /**
     * Declared before mLocationClient, so consent is set before the client is constructed, because
     * Kotlin runs initializers and init blocks in declaration order.
     */
    init {
        LocationClient.setAgreePrivacy(true)
    }

    //声明LocationClient类
    private val mLocationClient: LocationClient = LocationClient(context)

    /**
     * Runs after mLocationClient exists, so the options and the listener attach to that instance.
     */
    init {
        val option = LocationClientOption().apply {
            locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            setCoorType("bd09ll") // 设置坐标类型

            // Set the option to return a single location
            isOnceLocation = true
            // Set the option to use first location type and return the first known location as soon as possible
            setFirstLocType(LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC)

            scanSpan = 1000
            isOpenGnss = true // 使用 GPS
            isLocationNotify = true // 设置是否当gps有效时按照1S/1次频率输出GPS结果
            setIgnoreKillProcess(false) // 设置退出时是否杀死进程
            SetIgnoreCacheException(false) // 是否收集CRASH信息
            wifiCacheTimeOut = 5 * 60 * 1000 // 设置wifi list 及 基站信息的超时时间，5分钟

            isEnableSimulateGnss = false
            isNeedNewVersionRgc = true

            // Set the option to false if you don't need address information.
            isIsNeedAddress = true
            setNeedNewVersionRgc(true)
            // 设置是否需要POI结果，如需POI结果则设置为true
            isIsNeedLocationPoiList = true
            timeOut = 12000 // 超时时间

            isNeedPoiRegion = true // Set the option to true if you need POI region information.

            isIsNeedLocationPoiList = true
        }
        mLocationClient.locOption = option
        mLocationClient.registerLocationListener(NGLocationListener())
    }

    fun start(isNeedLog: Boolean = true): Boolean {
        // Calls less than 3000 ms after the last accepted one are refused: after a start accepted
        // at t, a call at t+1200 logs click=1200ms and returns false, without starting the client
        // or changing the stored flag.
        if (System.currentTimeMillis() - lastClickTime < 3000L) {
            NGLog.debug(TAG, "click=${System.currentTimeMillis() - lastClickTime}ms")
            return false
        }
        lastClickTime = System.currentTimeMillis()
        this.isNeedLog = isNeedLog
        mLocationClient.start()
        if (isNeedLog) {
            eventTrackingService.staticInterface(
                "BdLocation",
                mLocationClient.version,
                "BaiduMapUtil",
                "",
            )
        }
        return true
    }

    /**
     * Inner, so each callback reads the outer isNeedLog when the result is delivered, not a copy
     * taken at registration.
     */
    inner class NGLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            bdMapLocationListener.invoke(NGBdLocation(location, isNeedLog))
        }

        override fun onLocDiagnosticMessage(
            locType: Int,
            diagnosticType: Int,
            diagnosticMessage: String?
        ) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)
            NGLog.debug(
                "BaiduMapUtil",
                "locType=$locType diagnosticType=$diagnosticType message=$diagnosticMessage"
            )

            // 161 为网络定位成功，其余情况作为诊断结果回调
            if (locType != 161) {
                // Here location is null and the raw codes and message are passed on, so the
                // receiver can tell a diagnostic from a fix.
                bdMapLocationListener.invoke(
                    NGBdLocation(
                        location = null,
                        isNeedLog = isNeedLog,
                        locType = locType,
                        diagnosticType = diagnosticType,
                        diagnosticMessage = diagnosticMessage
                    )
                )
            }
        }

    }

    /**
     * Returns true only when countryCode equals 1.
     */
    fun isInChina(countryCode: Int): Boolean {
        return countryCode == 1
    }
}
