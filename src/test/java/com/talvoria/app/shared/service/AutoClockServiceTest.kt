package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.stub.server.NovaServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** 自动打卡：时间、距离、Wi-Fi 规则，通过则经 PostSaveCheck 提交（如 AndroidAutoClockService 每次定位所做） */
@RunWith(RobolectricTestRunner::class)
class AutoClockServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val autoClockService: AutoClockService by inject()
    /**
     * Each entry is one clock-in post as received by the server.
     */
    private val records get() = env.server.state.clockRecords
    private val office = ClockInDataEntity("", "", 121.4737, 31.2305)   // 考勤地点约 11 米外
    private val far = ClockInDataEntity("", "", 121.5000, 31.2304)      // 约 2.5 公里外

    /** 上班时间在 [minutes] 分钟后（提前打卡时间 60 分钟），下班时间为 [rest]（默认上班后 8 小时） */
    private fun startWithWorkIn(minutes: Long, rest: String? = null) {
        val seed = NovaServer.loadSeed()
        val c = seed.companies[0]
        // Times are relative to now, so the time window holds whatever hour the test runs.
        val at = { m: Long -> LocalDateTime.now().plusMinutes(m).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")) }
        // Only the first company's work and rest times change. The default rest is work plus 480
        // minutes, e.g. work in 30 minutes gives rest in 510.
        env.start(seed.copy(companies = listOf(c.copy(clock = c.clock!!.copy(work = at(minutes), rest = rest ?: at(minutes + 480))))))
        env.loggedIn()
    }

    @After
    fun tearDown() = env.stop()

    @Test
    fun inRangeBeforeWorkTimeClocksInOnce() = runBlocking {
        startWithWorkIn(30)
        assertTrue(autoClockService.checkClientInfo(office) is ClockInStatus.CheckInSuccess)
        val posted = records.single()
        assertEquals("0", posted["InOutFlag"]!!.jsonPrimitive.content)
        assertEquals("1", posted["PhidAddress"]!!.jsonPrimitive.content)
        // 已打上班卡：不再提交
        assertTrue(autoClockService.checkClientInfo(office) is ClockInStatus.NotInTime)
        assertEquals(1, records.size)
    }

    @Test
    fun outOfRangeNeedsTheOfficeWifi() = runBlocking {
        startWithWorkIn(30)
        // Out of range with no Wi-Fi gives NeedRepeat and posts nothing.
        assertTrue(autoClockService.checkClientInfo(far) is ClockInStatus.NeedRepeat)
        assertTrue(records.isEmpty())
        // A matching Wi-Fi name and MAC accepts the same far position, and the post sets PhidNet
        // to "1".
        val wifi = far.copy(wiFiName = "TV-OFFICE", macAddress = "00:11:22:33:44:55")
        assertTrue(autoClockService.checkClientInfo(wifi) is ClockInStatus.CheckInSuccess)
        assertEquals("1", records.single()["PhidNet"]!!.jsonPrimitive.content)
    }

    @Test
    fun aShiftWithoutAnOffWorkTimeStillClocksIn() = runBlocking {
        // An empty rest string must not block the clock-in.
        startWithWorkIn(30, rest = "")
        assertTrue(autoClockService.checkClientInfo(office) is ClockInStatus.CheckInSuccess)
    }

    @Test
    fun tooEarlyIsNotInTime() = runBlocking {
        // 180 minutes ahead is outside the 60-minute early window, so nothing is posted.
        startWithWorkIn(180)
        assertTrue(autoClockService.checkClientInfo(office) is ClockInStatus.NotInTime)
        assertTrue(records.isEmpty())
    }
}
