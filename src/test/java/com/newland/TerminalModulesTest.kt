package com.newland

import com.newland.me.ConnUtils
import com.newland.mtype.ModuleType
import com.newland.mtype.module.common.rfcard.RFCardModule
import com.newland.mtype.module.common.scanner.ScannerListener
import com.newland.mtype.module.common.security.SecurityModule
import com.newland.scanner.BarcodeScannerManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** 终端各模块经终端连接各调一次：非接无卡、安全模块取随机数、扫码到时结束且无码 */
@RunWith(RobolectricTestRunner::class)
class TerminalModulesTest {
    @Test
    fun rfCardSecurityAndScannerAnswerThroughTheTerminal() {
        val device = ConnUtils.getDeviceManager().apply { connect() }.getDevice()
        assertFalse((device.getStandardModule(ModuleType.COMMON_RFCARDREADER) as RFCardModule).isRfcardExist)

        val security = device.getStandardModule(ModuleType.COMMON_SECURITY) as SecurityModule
        assertEquals(8, security.securityRandom.size)
        // Two reads must differ, so each access must draw a fresh random.
        assertNotEquals(security.securityRandom.toList(), security.securityRandom.toList())

        val codes = mutableListOf<String>()
        val done = CountDownLatch(1)
        // No code is offered during the 100 ms window, so the scan ends only through onFinish. The
        // latch waits at most 5 s for it.
        BarcodeScannerManagerImpl(null).default.apply { initScanner(RuntimeEnvironment.getApplication()) }
            .startScan(100, TimeUnit.MILLISECONDS, object : ScannerListener {
                override fun onResponse(barcodes: Array<String>) { codes += barcodes }
                override fun onFinish() = done.countDown()
            })
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(emptyList<String>(), codes)
    }
}
