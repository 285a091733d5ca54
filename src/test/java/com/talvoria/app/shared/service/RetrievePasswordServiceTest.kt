package com.talvoria.app.shared.service

import com.talvoria.app.shared.ServerTestEnv
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.GetSendVerificationCodeRequest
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

/** 找回密码：查询找回方式、发送验证码、校验验证码（如 LoginViewModel 与 RetrievePasswordViewModel 所做，登录前） */
@RunWith(RobolectricTestRunner::class)
class RetrievePasswordServiceTest : KoinComponent {
    private val env = ServerTestEnv()
    private val service: RetrievePasswordService by inject()
    /**
     * Verification type "mobile" under account "0001". The code is empty when only asking for one
     * to be sent.
     */
    private fun request(code: String, mobile: String = "13800000001") = GetSendVerificationCodeRequest(code, "mobile", "0001", mobile, "")

    @Before
    fun setUp() { env.start() }

    @After
    fun tearDown() = env.stop()

    @Test
    fun mobileCodeIsSentAndChecked() = runBlocking {
        assertEquals(RETRIEVE_STYLE_ALL, (service.getCheckStyle("TV00001", "0001") as StatusOr.Success).value)
        assertTrue(service.getSendVerificationCode("TV00001", request("")) is StatusOr.Success)
        // A wrong code is refused with the server's message.
        val wrong = service.getCheckCode("TV00001", request("000000")) as StatusOr.Error
        assertEquals("验证码错误或已过期", wrong.message)
        // The right code is read from the server's last SMS to that number.
        assertTrue(service.getCheckCode("TV00001", request(env.server.lastSmsCode("13800000001")!!)) is StatusOr.Success)
    }

    @Test
    fun unknownMobileGetsTheServerMessage() = runBlocking {
        // For an unregistered number, the server's message comes back as the error.
        val error = service.getSendVerificationCode("TV00001", request("", "13900000000")) as StatusOr.Error
        assertEquals("手机号未注册", error.message)
    }
}
