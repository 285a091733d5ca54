/*
 * Runs a background clock-in poll: each start command takes a Wi-Fi SSID/BSSID from the intent and
 * restarts a coroutine loop that requests a location fix every 10 seconds. Each fix, together with
 * the stored Wi-Fi identifiers, becomes a ClockInDataEntity that is checked by the injected
 * AutoClockService. The result is either logged or posted on NGEventBus. All coroutines are
 * children of serviceJob on the main dispatcher, so destroying the service cancels both the
 * polling loop and any check still running. Start commands must come before fixes, since ssid and
 * bssid are read at fix time.
 */
package com.talvoria.nova.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.AutoClockService
import com.talvoria.app.shared.service.ClockInDataEntity
import com.talvoria.app.shared.service.ClockInLateData
import com.talvoria.app.shared.service.ClockInStatus
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.utils.BaiduMapUtil
import com.talvoria.nova.utils.NGEventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

class AndroidAutoClockService : Service() {

    /**
     * Resolved through Koin on first access, so a missing AutoClockService binding fails at the
     * first location fix rather than at creation.
     */
    val autoClockService by inject<AutoClockService>()
    /**
     * Handle to the polling loop only; per-fix checks are separate children of serviceScope, so
     * cancelling this never interrupts a check already in flight.
     */
    var job: Job? = null
    private val serviceJob = Job()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    @Volatile
    var clockInDataEntity: ClockInDataEntity = ClockInDataEntity("", "", 0.0, 0.0)
    /**
     * Overwritten by each onStartCommand; an absent bundle or key leaves an empty string.
     */
    var ssid: String = ""
    var bssid: String = ""

    // Each location fix triggers a clock-in check; the polling job stops once a final status arrives
    private val mapUtils by lazy {
        // Longitude is passed before latitude, and a fix without a location becomes 0.0, 0.0.
        BaiduMapUtil(this) {
            clockInDataEntity = ClockInDataEntity(
                ssid,
                bssid,
                it.location?.longitude?:0.0,
                it.location?.latitude?:0.0
            )
            serviceScope.launch {
                // Only NeedRepeat leaves the loop running, so another fix is requested 10 seconds
                // later; every other branch, including unknown statuses, cancels it.
                when(val checkClientInfo = autoClockService.checkClientInfo(clockInDataEntity)){
                    is ClockInStatus.NeedRepeat -> {
                        NGLog.debug("AndroidAutoClockService", checkClientInfo::class.java.name)
                    }
                    is ClockInStatus.CheckInSuccess -> {
                        NGLog.debug("AndroidAutoClockService", checkClientInfo::class.java.name)
                        NGEventBus.getInstance().post(
                            NGMessage<Any>("fast_clock_in").also { it.data = checkClientInfo.time }
                        )
                        job?.cancel()
                    }
                    is ClockInStatus.LateClockIn -> {
                        NGEventBus.getInstance().post(
                            NGMessage<Any>("late_clock_in").also { it.data = checkClientInfo.time }
                        )
                        job?.cancel()
                    }
                    is ClockInStatus.LateAlert -> {
                        NGEventBus.getInstance().post(
                            NGMessage<Any>("late_alert").also {
                                // LateAlert carries structured data, so it is sent as a JSON
                                // string while the other posts carry the raw time value.
                                it.data = defaultJson.encodeToString(
                                    ClockInLateData.serializer(),
                                    checkClientInfo.data
                                )
                            }
                        )
                        job?.cancel()
                    }
                    is ClockInStatus.Error -> {
                        NGLog.debug("AndroidAutoClockService", checkClientInfo.errorMessage)
                        job?.cancel()
                    }
                    is ClockInStatus.NotNeed -> {
                        NGLog.debug("AndroidAutoClockService", checkClientInfo::class.java.name)
                        job?.cancel()
                    }
                    is ClockInStatus.NotInLocation -> {
                        NGLog.debug("AndroidAutoClockService", checkClientInfo::class.java.name)
                        job?.cancel()
                    }
                    is ClockInStatus.NotInTime -> {
                        NGLog.debug("AndroidAutoClockService", checkClientInfo::class.java.name)
                        job?.cancel()
                    }
                    else -> {
                        NGLog.debug("AndroidAutoClockService", "UNKNOW")
                        job?.cancel()
                    }
                }
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    /**
     * Returns the platform default restart mode; the service stays alive after polling stops until
     * something stops it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        NGLog.debug("AndroidAutoClockService", "onStartCommand")
        val wifiBundle = intent?.getBundleExtra("WIFI_MESSAGE")
        ssid = wifiBundle?.getString("SSID") ?: ""
        bssid = wifiBundle?.getString("BSSID") ?: ""
        // Prevents repeated start commands from stacking loops; for example, two starts 3 seconds
        // apart leave a single loop.
        job?.cancel()
        job = serviceScope.launch {
            while (true){
                mapUtils.start()
                // 10 * 1000 ms, so a fix is requested every 10 seconds until a final status
                // cancels the job.
                delay(10 * 1000)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // Cancelling the parent job also cancels the polling loop and any pending check launched
        // in serviceScope.
        serviceJob.cancel()
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
