package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 新版本检查（MainHomeViewModel.checkVersionHandler）与版本号比较规则 */
@RunWith(RobolectricTestRunner::class)
class VersionCheckServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val versionCheckService: VersionCheckService by inject()

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun newerVersionIsReported() = runBlocking {
        env.loggedIn()
        // A reply other than Success fails the test here with a ClassCastException, before any
        // field is compared.
        val version = (versionCheckService.checkNativeVersion() as StatusOr.Success).value
        assertEquals("3.3.1" to "修复问题", version.newVersion to version.describe)
        assertEquals("${env.server.baseUrl}/download/mc/3.3.1/", version.downloadAddress)
        // The installed version is given as "3.2.0", so the "3.3.1" from the server has to count
        // as new.
        assertTrue(versionCheckService.checkVersionIsNew(version.newVersion, "3.2.0"))
    }

    @Test
    fun versionsCompareSegmentBySegment() {
        with(versionCheckService) {
            // Segments are compared as numbers: 10 > 9 makes "3.10.0" newer, though as text "3.1…"
            // sorts before "3.9…".
            assertTrue(checkVersionIsNew("3.10.0", "3.9.9"))
            assertFalse(checkVersionIsNew("3.3.1", "3.3.1"))
            // The second segment decides (2 < 3), so the larger third segment does not count.
            assertFalse(checkVersionIsNew("3.2.9", "3.3.0"))
            assertFalse(checkVersionIsNew("3.4", "3.3.1")) // 段数不同不比较
        }
    }
}
