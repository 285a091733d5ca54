/*
 * Decides whether the device should clock in automatically, and posts the clock-in record to the
 * server. It first loads the attendance configuration from AutoClockApi and caches it in
 * clientClockInData. Every schedule entry is then classified against the current time, every
 * configured address against the device coordinates, and every configured network against the
 * current Wi-Fi. handleLocalData combines these three index-aligned lists in a fixed priority
 * order and calls clockIn with the first matching indexes. A stored "late until" timestamp in
 * UserInfoDao can suppress the whole check, and the private helpers must only run after the cache
 * has been loaded.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.AutoClockApi
import com.talvoria.app.shared.api.requset.PostSaveCheckRequest
import com.talvoria.app.shared.api.response.AutoClockInfoResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.dateFormat
import com.talvoria.app.shared.getSystemTimeInSecond
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The DAOs and the API are resolved through Koin. The configuration cache is the only mutable
 * state the methods share.
 */
class AutoClockService : KoinComponent {
    companion object {
        const val CLOCK_STATUS_NORMAL = 1
        const val CLOCK_STATUS_EXCEPTION = 2
        const val CLOCK_STATUS_LEAVE = 3
        const val CLOCK_STATUS_LATE = 4
        const val CLOCK_STATUS_ABSENTEEISM = 5
        const val CLOCK_STATUS_NOT_NEED = 0
    }

    /**
     * Each dependency is looked up lazily on first access, so constructing the service does not
     * need Koin to be ready yet.
     */
    private val companyDao: CompanyDao by inject()
    private val autoClockApi: AutoClockApi by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()
    private val userInfoDao: UserInfoDao by inject()

    /**
     * Only getCheckInitInfo assigns this field. Reading it before a successful fetch throws, so
     * checkClientInfo checks isInitialized before calling any private helper that reads it.
     */
    private lateinit var clientClockInData: AutoClockInfoResponse

    /**
     * Returns Error if the first fetch fails and NotNeed while the stored late-until window is
     * still open. Otherwise it clears the window and runs handleLocalData; any exception thrown
     * there is turned into an Error status.
     */
    suspend fun checkClientInfo(clockInDataEntity: ClockInDataEntity): ClockInStatus {
        if (!::clientClockInData.isInitialized) {
            if (!refreshClientInfo()) {
                return ClockInStatus.Error("获取打卡信息失败")
            }
        }
        val lateTime = userInfoDao.getClockInLateUntilTime()
        val cur = getSystemTimeInSecond()
        // A lateTime of 0 means no window. For example, with lateTime 5000 and cur 4000 the check
        // is skipped; with cur 5000 it proceeds.
        if (cur < lateTime && lateTime != 0L) {
            return ClockInStatus.NotNeed(clientClockInData)
        }
        // Once the window has passed or was never set, the value is reset to 0, so an expired
        // timestamp is not compared again.
        userInfoDao.putClockInLateUntilTime(0)
        return try {
            handleLocalData(clockInDataEntity)
        } catch (e: Exception) {
            ClockInStatus.Error(e.message.toString())
        }

    }

    /**
     * Returns whether the fetch succeeded. On failure the previously cached configuration is kept.
     */
    suspend fun refreshClientInfo(): Boolean {
        return getCheckInitInfo()
    }

    /**
     * Requires a server address. The phone check must answer exactly "success"; only then is the
     * configuration re-fetched, which overwrites the cache, and signMode is compared with "0". A
     * missing hrId or token is sent as an empty string.
     */
    suspend fun isNeedToAutoClockIn(): Boolean {
        val baseUrl = companyDao.getProductAddress() ?: return false
        val hrId = userInfoDao.getHrId() ?: ""
        val loginToken = companyDao.getAuthPhoneNumber() ?: ""
        val res = autoClockApi.checkDevicePhoneNo(baseUrl, hrId, loginToken)
        when (res) {
            is StatusOr.Success -> {
                if (res.value != "success") {
                    return false
                }
            }
            is StatusOr.Error -> return false
        }
        if (!getCheckInitInfo()) {
            return false
        }
        return clientClockInData.signMode == "0"
    }

    /**
     * checkClientInfo compares this value with getSystemTimeInSecond, so the timestamp is only
     * meaningful in seconds.
     */
    fun saveLateUntilTime(timeStamp: Long) {
        userInfoDao.putClockInLateUntilTime(timeStamp)
    }

    /**
     * On error this only logs and returns false, leaving any earlier cached value in place.
     */
    private suspend fun getCheckInitInfo(): Boolean {
        val baseUrl = companyDao.getProductAddress() ?: return false
        val hrId = userInfoDao.getStaffInfo()?.phId.toString()
        when (val res = autoClockApi.getCheckInitInfo(baseUrl, hrId, 1)) {
            is StatusOr.Success -> {
                clientClockInData = res.value
                return true
            }
            is StatusOr.Error -> {
                NGLog.debug("getCheckInitInfo", res.message)
                return false
            }
        }
    }

    /**
     * A distanceIndex or wifiIndex of -1, or one past the end of its list, sends an empty string
     * for that field. timeIndex is used without a bounds check. cardFlag is sent as inOutFlag, and
     * lateFlag only chooses between LateClockIn and CheckInSuccess.
     */
    private suspend fun clockIn(
        distanceIndex: Int,
        timeIndex: Int,
        wifiIndex: Int,
        cardFlag: Int,
        lateFlag: Boolean,
    ): ClockInStatus {
        val cur = getSystemTimeInSecond()
        // This snapshot is taken before refreshClientInfo replaces the cache below. The returned
        // status therefore carries the configuration that the post was built from.
        val clientData = clientClockInData
        val baseUrl = companyDao.getProductAddress() ?: return ClockInStatus.Error("服务器地址不存在")
        // Despite the name, this holds the phId of the matched address, not a length.
        val distance =
            if (distanceIndex == -1 || distanceIndex >= clientData.groupCheckAddressList.size) {
                ""
            } else {
                clientData.groupCheckAddressList[distanceIndex].phId
            }
        val address =
            if (distanceIndex == -1 || distanceIndex >= clientData.groupCheckAddressList.size) {
                ""
            } else {
                clientData.groupCheckAddressList[distanceIndex].address ?: ""
            }
        val wifi =
            if (wifiIndex == -1 || wifiIndex >= clientData.groupNetList.size) {
                ""
            } else {
                clientData.groupNetList[wifiIndex].phId ?: ""
            }
        val empId = clientData.phidEmp
        val deviceNumber = deviceInfoDao.getDeviceCode()
        val loginToken = companyDao.getAuthPhoneNumber() ?: ""
        val date = dateFormat(cur)
        val stamp = clientData.appCheckInitDtlList[timeIndex].orderId
        val request = PostSaveCheckRequest(
            phIdAddress = distance,
            address = address,
            phIdNet = wifi,
            phIdEmp = empId,
            deviceNo = deviceNumber,
            devicePhoneNo = loginToken,
            strCheckDate = date,
            orderId = stamp,
            inOutFlag = cardFlag,
            autoCheck = 1,
            status = 1
        )
        // The refresh runs whatever the post returned, so the next check sees the updated in/out
        // check statuses. Its own result is ignored.
        val postSaveResponse = autoClockApi.postSaveCheck(baseUrl, request)
        // 重新获取考勤详情
        refreshClientInfo()

        when (postSaveResponse) {
            is StatusOr.Success -> {
                // A transport success still needs the body status to be exactly "success"; any
                // other value becomes Error with the server's msg.
                return if (postSaveResponse.value.status == "success") {
                    if (lateFlag) {
                        ClockInStatus.LateClockIn(clientData, postSaveResponse.value.msg)
                    } else {
                        ClockInStatus.CheckInSuccess(clientData, postSaveResponse.value.msg)
                    }
                } else {
                    ClockInStatus.Error(postSaveResponse.value.msg)
                }
            }
            is StatusOr.Error -> {
                return ClockInStatus.Error(postSaveResponse.message)
            }
        }
    }

    /**
     * The branches are tried in order: work plus rest by location, work plus rest by Wi-Fi, work
     * by location, rest by location, work by Wi-Fi, rest by Wi-Fi, the late window, then the
     * fallbacks. indexOf always picks the lowest matching index, and location is tried before
     * Wi-Fi.
     */
    private suspend fun handleLocalData(clockInDataEntity: ClockInDataEntity): ClockInStatus {
        val clientData = clientClockInData
        val clockTimes = checkTime()
        val inLocations = checkLocation(clockInDataEntity)
        val inWiFi = checkWifi(clockInDataEntity)

        // Both the rest entry (inOutFlag 1) and the work entry (inOutFlag 0) are posted. If
        // neither post succeeds, control falls through to the later branches, which may post
        // again.
        if (clockTimes.contains(ClockTime.WORK_CLOCK_IN)
            && clockTimes.contains(ClockTime.REST_CLOCK_IN)
            && inLocations.contains(ClockLocation.IN_LOCATION)
        ) {
            val restRes = clockIn(
                inLocations.indexOf(ClockLocation.IN_LOCATION),
                clockTimes.indexOf(ClockTime.REST_CLOCK_IN),
                -1,
                1,
                false
            )
            val workRes = clockIn(
                inLocations.indexOf(ClockLocation.IN_LOCATION),
                clockTimes.indexOf(ClockTime.WORK_CLOCK_IN),
                -1,
                0,
                false
            )
            if (workRes is ClockInStatus.CheckInSuccess) {
                return workRes
            }
            if (restRes is ClockInStatus.CheckInSuccess) {
                return workRes
            }
        }
        // Here the work entry is posted before the rest entry, and only the first matching network
        // is used.
        if (clockTimes.contains(ClockTime.WORK_CLOCK_IN)
            && clockTimes.contains(ClockTime.REST_CLOCK_IN)
            && inWiFi.contains(true)
        ) {
            val workRes = clockIn(
                -1,
                clockTimes.indexOf(ClockTime.WORK_CLOCK_IN),
                inWiFi.indexOf(true),
                0,
                false
            )
            val restRes = clockIn(
                -1,
                clockTimes.indexOf(ClockTime.REST_CLOCK_IN),
                inWiFi.indexOf(true),
                1,
                false
            )
            if (workRes is ClockInStatus.CheckInSuccess) {
                return workRes
            }
            if (restRes is ClockInStatus.CheckInSuccess) {
                return workRes
            }
        }
        if (clockTimes.contains(ClockTime.WORK_CLOCK_IN) &&
            inLocations.contains(ClockLocation.IN_LOCATION)
        ) {
            return clockIn(
                inLocations.indexOf(ClockLocation.IN_LOCATION),
                clockTimes.indexOf(ClockTime.WORK_CLOCK_IN),
                -1,
                0,
                false
            )
        }
        if (clockTimes.contains(ClockTime.REST_CLOCK_IN) &&
            inLocations.contains(ClockLocation.IN_LOCATION)
        ) {
            return clockIn(
                inLocations.indexOf(ClockLocation.IN_LOCATION),
                clockTimes.indexOf(ClockTime.REST_CLOCK_IN),
                -1,
                1,
                false
            )
        }
        if (clockTimes.contains(ClockTime.WORK_CLOCK_IN) && inWiFi.contains(true)) {
            return clockIn(
                -1,
                clockTimes.indexOf(ClockTime.WORK_CLOCK_IN),
                inWiFi.indexOf(true),
                0,
                false
            )
        }
        if (clockTimes.contains(ClockTime.REST_CLOCK_IN) && inWiFi.contains(true)) {
            return clockIn(
                -1,
                clockTimes.indexOf(ClockTime.REST_CLOCK_IN),
                inWiFi.indexOf(true),
                1,
                false
            )
        }
        // This is reached when an entry is in its late window and the device matches an address or
        // a network. lateAutoCheckSet chooses the outcome: 0 or any unlisted value gives NotNeed,
        // 1 gives LateAlert, and 2 posts with lateFlag set.
        if (clockTimes.contains(ClockTime.WORK_LATE_TIME) &&
            (inLocations.contains(ClockLocation.IN_LOCATION) || inWiFi.contains(true))
        ) {
            val lateWorkTimeIndex = clockTimes.indexOf(ClockTime.WORK_LATE_TIME)
            return when (clientData.lateAutoCheckSet) {
                0 -> {
                    ClockInStatus.NotNeed(clientData)
                }
                1 -> {
                    ClockInStatus.LateAlert(
                        ClockInLateData(
                            ClockInLateDataJump(
                                code = "0",
                                orderId = clientClockInData.appCheckInitDtlList[lateWorkTimeIndex].orderId.toString(),
                                syncFlag = 0,
                                dayName = clientClockInData.appCheckInitDtlList[lateWorkTimeIndex].workTime.split(
                                    " "
                                )[0],
                                workTime = clientClockInData.appCheckInitDtlList[lateWorkTimeIndex].workTime,
                                inOutFlag = 0,
                                lateCheckNum = ""
                            ),
                            clientClockInData.appCheckInitDtlList[lateWorkTimeIndex].workTimeStamp
                        )
                    )
                }
                2 -> {
                    // Both indexes are passed. Whichever one did not match is -1, and clockIn
                    // sends an empty string for it.
                    val wifiIndex = inWiFi.indexOf(true)
                    val gpsIndex = inLocations.indexOf(ClockLocation.IN_LOCATION)
                    clockIn(gpsIndex, lateWorkTimeIndex, wifiIndex, 0, true)
                }
                else -> {
                    ClockInStatus.NotNeed(clientData)
                }
            }
        }
        // Any entry still in a clock-in window, or marked NEED_REPEAT, while the device was not on
        // site gives NeedRepeat. Otherwise any NOT_IN_TIME entry gives NotInTime, and an empty
        // schedule gives NotNeed.
        return if (clockTimes.contains(ClockTime.WORK_CLOCK_IN) ||
            clockTimes.contains(ClockTime.REST_CLOCK_IN) ||
            clockTimes.contains(ClockTime.NEED_REPEAT)
        ) {
            ClockInStatus.NeedRepeat(clientData)
        } else {
            if (clockTimes.contains(ClockTime.NOT_IN_TIME)) {
                ClockInStatus.NotInTime(clientData)
            } else {
                ClockInStatus.NotNeed(clientData)
            }
        }
    }

    /**
     * The result has one element per schedule entry, in the same order, so an index found here
     * addresses appCheckInitDtlList in clockIn.
     */
    private fun checkTime(): List<ClockTime> {
        val data = clientClockInData
        val list = mutableListOf<ClockTime>()
        for (item in data.appCheckInitDtlList) {
            list.add(
                checkClientTime(
                    item.workTimeStamp,
                    item.restTimeStamp,
                    item.inCheckStatus,
                    item.outCheckStatus
                )
            )
        }
        return list
    }

    /**
     * Timestamps are in seconds, while advanceTime, advanceWorkTime and postTime are scaled by 60.
     * Example: with workTimeStamp 36000 and advanceTime 30, the clock-in window is 34200 to 35999,
     * so 35000 gives WORK_CLOCK_IN. With advanceWorkTime 10, the late window is 36000 to 36599.
     */
    private fun checkClientTime(
        workTimeStamp: Long,
        restTimeStamp: Long,
        inCheckStatus: Int,
        outCheckStatus: Int
    ): ClockTime {
        val res: ClockTime
        val data = clientClockInData
        val advanceTime = data.advanceTime
        val advanceWorkTimeStamp = data.advanceWorkTime
        val postTime = data.postTime
        val postStartTime = data.postStartTime
        val curTimeStamp = getSystemTimeInSecond()
        // This check is false when the current time falls in [work − advanceTime·120, work −
        // advanceTime·60). For the numbers above, that is 32400 to 34199. The rest check is false
        // in [rest − postTime·60, rest + postStartTime). Either one being false returns
        // NEED_REPEAT early.
        val workClockInPostTimeStampCheck =
            (curTimeStamp >= workTimeStamp - advanceTime * 60) || (workTimeStamp - advanceTime * 120 > curTimeStamp)
        val restClockInPostTimeStampCheck =
            (curTimeStamp >= restTimeStamp + postStartTime) || (restTimeStamp - postTime * 60 > curTimeStamp)
        if (!workClockInPostTimeStampCheck || !restClockInPostTimeStampCheck) {
            return ClockTime.NEED_REPEAT
        }
        // The first matching range wins. An entry whose in or out status is non-zero gives
        // NOT_IN_TIME even inside its window.
        res = when {
            workTimeStamp - advanceTime * 60 <= curTimeStamp && curTimeStamp < workTimeStamp -> {
                if (inCheckStatus == 0) ClockTime.WORK_CLOCK_IN else ClockTime.NOT_IN_TIME
            }
            workTimeStamp <= curTimeStamp && curTimeStamp < workTimeStamp + advanceWorkTimeStamp * 60 -> {
                if (inCheckStatus == 0) ClockTime.WORK_LATE_TIME else ClockTime.NOT_IN_TIME
            }
            curTimeStamp < restTimeStamp + postTime * 60 && restTimeStamp + postStartTime * 60 <= curTimeStamp -> {
                if (outCheckStatus == 0) ClockTime.REST_CLOCK_IN else ClockTime.NOT_IN_TIME
            }
            else -> {
                ClockTime.NOT_IN_TIME
            }
        }
        return res
    }

    /**
     * The result has one element per configured address, in list order, so its indexes match
     * groupCheckAddressList in clockIn.
     */
    private fun checkLocation(clockInDataEntity: ClockInDataEntity): List<ClockLocation> {
        val data = clientClockInData
        val list = mutableListOf<ClockLocation>()
        for (item in data.groupCheckAddressList) {
            list.add(checkClientLocation(clockInDataEntity, item.latitude, item.longitude, item.distance))
        }
        return list
    }

    private fun checkClientLocation(
        clockInDataEntity: ClockInDataEntity,
        latitude: Double,
        longitude: Double,
        distance: Long
    ): ClockLocation {
        val res: ClockLocation
        val dis = getDistance(
            clockInDataEntity.latitude,
            clockInDataEntity.longitude,
            latitude,
            longitude
        )

        // The distance is truncated to Int and reduced by 1 before the comparison. With a radius
        // of 100, a distance of 100.9 gives 99 and counts as inside, while 101.2 gives 100 and
        // counts as outside.
        res = if (dis.toInt() - 1< distance) {
            ClockLocation.IN_LOCATION
        } else {
            ClockLocation.NOT_IN_LOCATION
        }
        return res
    }

    // 根据经纬度计算地点之间的距离，单位：米
    private fun getDistance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        // The haversine formula is applied on a sphere after converting degrees to radians. a is
        // the latitude difference and b the longitude difference. Two points 0.001° apart in
        // latitude come out at about 111.3 m.
        val radLat1 = lat1 * kotlin.math.PI / 180.0
        val radLat2 = lat2 * kotlin.math.PI / 180.0
        val a = radLat1 - radLat2
        val b = lng1 * kotlin.math.PI / 180.0 - lng2 * kotlin.math.PI / 180.0
        var s = 2 * asin(
            sqrt(
                sin(a / 2).pow(2.0) +
                        cos(radLat1) * cos(radLat2) * sin(b / 2).pow(2.0)
            )
        )
        s *= 6378137.0 // 取WGS84标准参考椭球中的地球长半径(单位:m)
        return s
    }

    /**
     * A network matches only when both the MAC address and the Wi-Fi name are equal. The list
     * keeps groupNetList order, so indexOf(true) gives clockIn the first matching network.
     */
    private fun checkWifi(clockInDataEntity: ClockInDataEntity): List<Boolean> {
        val data = clientClockInData
        val list = mutableListOf<Boolean>()
        for (item in data.groupNetList) {
            if (item.macAddress == clockInDataEntity.macAddress && clockInDataEntity.wiFiName == item.wiFiName) {
                list.add(true)
            } else {
                list.add(false)
            }
        }
        return list
    }

    /**
     * Each value is the classification checkClientTime gives one schedule entry. handleLocalData
     * tests for membership and position.
     */
    enum class ClockTime {
        NEED_REPEAT,
        WORK_CLOCK_IN,
        NOT_IN_TIME,
        WORK_LATE_TIME,
        REST_CLOCK_IN
    }

    /**
     * Each value is the result of checkClientLocation for one configured address.
     */
    enum class ClockLocation {
        IN_LOCATION,
        NOT_IN_LOCATION
    }
}
