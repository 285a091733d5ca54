/*
 * Answers a JS page's location request from the Baidu location SDK and replies to the bridge
 * callback with JSON. processData stores the callback and asks BaiduMapUtil to start. Results come
 * back through the util's listener into a LiveData, and the observer registered in onCreate turns
 * each one into a success or error reply. When Baidu reports a locType outside the accepted set,
 * the observer falls back to SystemLocationManager and replies from its result. Lifecycle
 * callbacks allow requests only while started and clear the cached reply on resume.
 */
package com.talvoria.nova.jsplugin

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import android.widget.Toast
import androidx.activity.result.ActivityResultRegistry
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.baidu.location.BDLocation
import com.github.lzyzsd.jsbridge.CallBackFunction
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.api.requset.LogInfoRequest
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.location.Gps
import com.talvoria.app.shared.location.LocationTransformUtil
import com.talvoria.app.shared.location.NGLocation
import com.talvoria.app.shared.location.NGPoi
import com.talvoria.app.shared.log.AliyunLog
import com.talvoria.app.shared.service.EventTrackingService
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.utils.BaiduMapUtil
import com.talvoria.nova.utils.NGBdLocation
import com.talvoria.nova.utils.SystemLocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import org.json.JSONObject
import org.koin.java.KoinJavaComponent

/**
 * The observer in onCreate uses callback, so processData must have run before the first location
 * is posted.
 */
class LocationProviderPlugin(context: Context, registry: ActivityResultRegistry) :
    BaseJsPlugin(context, registry) {

    private val pluginName =
        "AppLocationProviderPlugin"
    /**
     * Written only from the BaiduMapUtil listener; postValue hands the value to the main thread,
     * and if two values are posted before dispatch only the later one reaches the observer.
     */
    private val location = MutableLiveData<NGBdLocation>()
    /**
     * Starts true, is set false by onStop and true by onStart; processData refuses requests while
     * it is false.
     */
    private var isForeground = true
    private val serviceScope = CoroutineScope(Dispatchers.Main + Job())
    private val eventTrackingService : EventTrackingService by KoinJavaComponent.inject(
        EventTrackingService::class.java)
    private val aliyunLog: AliyunLog by KoinJavaComponent.inject(AliyunLog::class.java)
    private val deviceInfoDao: DeviceInfoDao by KoinJavaComponent.inject(DeviceInfoDao::class.java)
    /**
     * Last successful reply and its time in epoch milliseconds; processData resends it when Baidu
     * will not start and the reply is under 10 seconds old.
     */
    private var lastLocationResp = ""
    private var lastLocationTime = 0L

    private val bdMapUtil: BaiduMapUtil = BaiduMapUtil(context) { bdLocation ->
        location.postValue(bdLocation)
    }
    /**
     * Counts successful fixes so the address is logged once every nine: the ninth success raises
     * it to 9, which logs and resets it to 0.
     */
    private var locationIndex = 0
    /**
     * Holds the callback from the most recent processData; all replies, including fallback ones,
     * go here, so a newer request takes over the replies of an older one.
     */
    lateinit var callback: CallBackFunction

    /**
     * Created on first use, which is either the fallback path in the observer or onDestroy.
     */
    private val systemLocationManager: SystemLocationManager by lazy {
        SystemLocationManager(context)
    }

    override fun requiredPermissions(): Array<String> {
        return arrayOf(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.ACCESS_NETWORK_STATE,
        )
    }

    override fun permissionMessage(): String {
        return "用于打卡,图片位置水印等"
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        location.observe(owner) {
            it?.also {
                val location = it.location
                // No BDLocation at all: log the diagnostic if there is one, then reply with an
                // error whose code is locType, or -1 when that is null.
                if (location == null) {
                    if (it.diagnosticType != null) {
                        aliyunLog.info(Location_TAG, it.diagnosticMessage + "(locType=${it.locType},diagnosticType=${it.diagnosticType})")
                    }
                    callback.onCallBack(getErrorResp("位置未返回,${it.locType}", it.locType ?: -1).toString())
                } else {
                    when (location.locType) {
                        // Only these four locType values count as a usable fix; every other value
                        // goes to the native fallback below.
                        61, 161, 65, 66 -> {
                            val mockGnssStrategy = location.mockGnssStrategy
                            val mockGnssProbability = location.mockGnssProbability
                            val reallLocation = location.reallLocation
                            // When the SDK reports a mock strategy and a real location, the real
                            // location's address is built only to be logged; the reply is still
                            // built from the reported location.
                            if (mockGnssStrategy > 0) {
                                if (location.reallLocation != null) {
                                    val addressJson =
                                        getAddressMessage(reallLocation!!, it.isNeedLog)
                                    aliyunLog.info("locationAddress=${addressJson}" +
                                            " strategy=${mockGnssStrategy}" +
                                            " probability=${mockGnssProbability}" +
                                            " distance=${location.disToRealLocation}")
                                }
                            }
                            val addressJson = getAddressMessage(location, it.isNeedLog)
                            val json = JSONObject().apply {
                                put("isSuccess", true)
                                putOpt("data", addressJson)
                            }
                            locationIndex++
                            if (locationIndex > 8) {
                                aliyunLog.info(Location_TAG, "locationAddress=${addressJson}")
                                locationIndex = 0
                            }
                            // Cache the reply before sending it so processData can reuse it.
                            lastLocationResp = json.toString()
                            lastLocationTime = System.currentTimeMillis()
                            callback.onCallBack(lastLocationResp)
                        }

                        else -> {
                            // Show the Baidu code to the user, then retry with the system location
                            // service.
                            Toast.makeText(context, "定位失败, 错误码" + location.locType, Toast.LENGTH_SHORT).show()
                            aliyunLog.info(Location_TAG, "locationId:${location.locationID} locType=${location.locType}")
                            //百度地图定位失败 切换成原生定位
                            systemLocationManager.locationCallback = { ngLocation ->
                                if (ngLocation != null) {
                                    val json = JSONObject().apply {
                                        put("isSuccess", true)
                                        val jsonStr = defaultJson.encodeToString(ngLocation)
                                        putOpt("data", JSONObject(jsonStr))
                                    }
                                    aliyunLog.info(Location_TAG, "locationAddress=${json}")
                                    callback.onCallBack(json.toString())
                                } else {
                                    callback.onCallBack(getErrorResp("${location.locTypeDescription} errorCode=${location.locType}", location.locType).toString())
                                }
                            }
                            //开始定位
                            val locationServiceAvailable = systemLocationManager.startLocation()
                            // True means the request was sent and the reply will come through
                            // locationCallback; false means the reply is an immediate error.
                            if (locationServiceAvailable) {
                                //定位请求发出成功
                            } else {
                                callback.onCallBack(getErrorResp("${location.locTypeDescription} errorCode=${location.locType}", location.locType).toString())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared error shape, e.g. ("x", 429) gives
     * {"isSuccess":false,"errorCode":429,"errorMsg":"定位失败,x"}.
     */
    internal fun getErrorResp(errorMsg: String, errorCode: Int) : JSONObject{
        return JSONObject().apply {
            put("isSuccess", false)
            put("errorCode", errorCode)
            put("errorMsg", "定位失败,$errorMsg")
        }
    }

    override fun processData(data: String?, callback: CallBackFunction) {
        this.callback = callback
        NGLog.debug(getTAG(), "processData=${data}")
        // needLog defaults to true for null or empty data or a missing key; non-JSON data makes
        // JSONObject throw.
        val needLog = if (data.isNullOrEmpty()) true else {
            JSONObject(data).optBoolean("needLog", true)
        }
        if (isForeground) {
            val result = bdMapUtil.start(needLog)
            // A false return means Baidu did not start, so reply now: a cached reply under 10000
            // ms old, otherwise error 429. When it starts, the reply comes later from the
            // observer.
            if (!result) {
                if (lastLocationResp.isNotEmpty() && System.currentTimeMillis() - lastLocationTime < 10000L) {
                    callback.onCallBack(lastLocationResp)
                } else {
                    callback.onCallBack(getErrorResp("频繁调用,请稍后...", 429).toString())
                }
            }
            // Only advice to the user; it runs whether or not the start succeeded.
            ContextCompat.getSystemService(context, WifiManager::class.java)?.let {
                if (it.isWifiEnabled) {
                } else {
                    Toast.makeText(context, "开启设备的WIFI可提升定位准确度", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // In the background, reply at once with code -1 and no request.
            callback.onCallBack(getErrorResp("应用后台", -1).toString())
        }
    }

    override fun getPluginName(): String {
        return pluginName
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Clearing the reply blocks reuse of a fix cached before the pause, even though
        // lastLocationTime is kept.
        locationIndex = 0
        lastLocationResp = ""
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isForeground = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Calling this creates the manager if the fallback never ran.
        systemLocationManager.onDestroy()
    }

    /**
     * Builds the reply data from a Baidu fix. In China, per isInChina on locationWhere, BD09 goes
     * to GCJ-02 and then to WGS-84. Outside it, both pairs equal the raw coordinates.
     */
    @Suppress("UNCHECKED_CAST")
    private fun getAddressMessage(location: BDLocation, isNeedLog: Boolean = true): JSONObject {
        NGLog.debug(Location_TAG, "bdLat=${location.longitude},${location.latitude} ${location.coorType} ${location.countryCode}")
        val bd09_gcj02Gps =
            if (bdMapUtil.isInChina(location.locationWhere)) LocationTransformUtil.bd09_To_Gcj02(
                location.latitude,
                location.longitude
            ) else Gps(location.latitude, location.longitude)
        val bd09_wgs84Gps =
            if (bdMapUtil.isInChina(location.locationWhere)) LocationTransformUtil.gcj02_To_Wgs84(
                bd09_gcj02Gps.lat, bd09_gcj02Gps.lon
            ) else Gps(location.latitude, location.longitude)

        if (isNeedLog) {
            // Upload without waiting; the function returns before the log request finishes, and
            // deviceInfoDao is only read inside the coroutine.
            serviceScope.launch {
                val info = "deviceCode=${deviceInfoDao.getDeviceCode()}" +
                        " bdLat=${location.latitude}" +
                        " bdLng=${location.longitude}" +
                        " lat=${bd09_wgs84Gps.lat}" +
                        " lng=${bd09_wgs84Gps.lon}" +
                        " address=${location.addrStr}" +
                        " locType=${location.locType}"
                val request = LogInfoRequest(info)
                eventTrackingService.insertLogInfo(request)
            }
        }
        NGLog.debug(Location_TAG, "bdLat=${location.longitude},${location.latitude}  gcj02=${bd09_gcj02Gps.lon},${bd09_gcj02Gps.lat} wgs84=${bd09_wgs84Gps.lat},${bd09_wgs84Gps.lon}")
        // POIs come from the SDK list first, then the region entry with the full address. If
        // neither exists, one entry is made from addrStr, e.g. NGPoi("", addrStr, "", addrStr).
        val addressList = mutableListOf<NGPoi>()
        location.poiList?.also {
            if (it.isNotEmpty()) {
                addressList.addAll(it.map { t -> NGPoi(t.id, t.name, t.tags, t.addr) })
            }
        }
        location.poiRegion?.also {
            addressList.add(NGPoi("", it.name, it.tags, location.addrStr))
        }
        if (addressList.isEmpty()) { //添加地址到poi
            addressList.add(NGPoi("", location.addrStr, "", location.addrStr))
        }
        // Null address fields become empty strings so the serialized object always has every text
        // field.
        val ngLocation = NGLocation(
            bd09_wgs84Gps.lat,
            bd09_wgs84Gps.lon,
            bd09_gcj02Gps.lat,
            bd09_gcj02Gps.lon,
            location.latitude,
            location.longitude,
            location.street ?: "",
            location.city ?: "",
            location.province ?: "",
            location.district ?: "",
            location.roadLocString ?: "",
            location.country ?: "",
            location.addrStr ?: "",
            addressList,
            location.locType
        )
        // Straight single quotes in any string value are replaced with ‘ before the JSON is parsed
        // back into an object.
        val json = defaultJson.encodeToString(ngLocation).replace("'","‘")
        return JSONObject(json)
    }

    companion object {
        /**
         * Log tag shared by the observer and getAddressMessage.
         */
        const val Location_TAG = "NGBDLocation"
    }

}
