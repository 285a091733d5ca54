package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.robolectric.RobolectricTestRunner

/** 预警消息：取未读列表，标记一条已读后不再出现（如 MainHomeViewModel 所做） */
@RunWith(RobolectricTestRunner::class)
class WarningMessageServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val service: WarningMessageService by inject()

    /**
     * Alert messages are fetched for a logged-in user, so every test starts logged in.
     */
    @Before
    fun setUp() { env.start().loggedIn() }

    @After
    fun tearDown() = env.stop()

    /**
     * Reads the server afresh on each call; a null record list becomes empty, and only the message
     * ids are compared, in server order.
     */
    private fun unread() = runBlocking { (service.getMyAlertMsgList() as StatusOr.Success).value.record.orEmpty().map { it.phId } }

    @Test
    fun markedMessageLeavesTheUnreadList() = runBlocking {
        assertEquals(listOf("A001", "A002"), unread())
        assertTrue(service.updateAlertMsgReadFlg("A001") is StatusOr.Success)
        assertEquals(listOf("A002"), unread())
    }
}
