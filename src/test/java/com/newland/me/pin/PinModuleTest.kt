package com.newland.me.pin

import com.newland.me.DeviceManager
import com.newland.me.command.security.pin.FixedPinInputCommand
import com.newland.me.command.security.pin.LoadWorkingKeyCommand
import com.newland.me.command.security.pin.StandardPinInputCommand
import com.newland.me.pinpad.ExternalPinInputImpl
import com.newland.mtype.DeviceRTException
import com.newland.mtype.module.common.pin.AccountInputType
import com.newland.mtype.module.common.pin.KeyManageType
import com.newland.mtype.module.common.pin.WorkingKey
import com.newland.mtype.module.common.pin.WorkingKeyType
import com.newland.mtypex.command.DeviceCommand
import com.newland.mtypex.nseries.NSConnV100ConnParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** 密码模块：装载工作密钥与输密命令发给终端，应答解析为密钥数据/输密结果，错误应答抛出 */
@RunWith(RobolectricTestRunner::class)
class PinModuleTest {
    @Test
    fun keyLoadAndPinEntryAnswersAreParsedAndErrorsRaised() {
        val sent = mutableListOf<DeviceCommand<*>>()
        var answer = "00"
        val terminal = object : DeviceManager() {
            // Records every command and answers by type. answer is the load-key response code,
            // which is switched to A1 later to force errors.
            override fun invoke(c: DeviceCommand<*>?, t: Long, u: TimeUnit?): Any? = c!!.also { sent += it }.let {
                when (it) {
                    is LoadWorkingKeyCommand -> LoadWorkingKeyCommand.Response(answer, byteArrayOf(1, 2, 3, 4))
                    is StandardPinInputCommand -> StandardPinInputCommand.Response(0, byteArrayOf(9, 9), 6, null)
                    else -> FixedPinInputCommand.Response(0x06, null, 0, null)
                }
            }
        }
        val pin = PinModule(terminal, RuntimeEnvironment.getApplication())
        // The response's key data is returned as is, and index 3 must reach the command unchanged.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), pin.loadWorkingKey(WorkingKeyType.PININPUT, 3, 0, byteArrayOf(5), null))
        (sent.single() as LoadWorkingKeyCommand).let { assertEquals(3, it.keyIndex); assertEquals(WorkingKeyType.PININPUT, it.keyType) }

        val event = pin.startStandardPinInput(WorkingKey(1), KeyManageType.MKSK, AccountInputType.UNUSE_ACCOUNT, null, 0, null, true, "请输入密码", 30, TimeUnit.SECONDS)
        assertArrayEquals(byteArrayOf(9, 9), event.encrypPin)
        assertEquals(6, event.inputLen)
        // A 30-second timeout reaches the command as 30.
        assertEquals(30, (sent.last() as StandardPinInputCommand).timeout)
        // 用户取消（应答码 06）
        assertNull(pin.startStandardPinInput(WorkingKey(1), KeyManageType.FIXED, AccountInputType.UNUSE_ACCOUNT, null, 0, null, true, "", 30, TimeUnit.SECONDS))

        answer = "A1"
        // Response code A1 is raised as DeviceRTException with code -103.
        assertEquals(-103, assertThrows(DeviceRTException::class.java) { pin.loadWorkingKey(WorkingKeyType.MAC, 1, 0, byteArrayOf(5), null) }.code)
        // The same -103 is raised with 256 as the fourth argument.
        assertEquals(-103, assertThrows(DeviceRTException::class.java) { pin.loadWorkingKey(WorkingKeyType.MAC, 1, 256, byteArrayOf(5), null) }.code)
    }

    @Test
    fun terminalPadWithNoKeysRefusesKeyLoadsAndEndsPinEntry() {
        // 如调用方：以连接参数初始化并连接终端，再取它的密码模块与外接键盘
        val app = RuntimeEnvironment.getApplication()
        val params = NSConnV100ConnParams()
        // A terminal with no answering device: key loads must throw -103 and PIN entry must return
        // null or an empty PIN.
        val terminal = DeviceManager().apply { init(app, "driver", params, null); connect() }
        val pin = PinModule(terminal, app)
        assertEquals(-103, assertThrows(DeviceRTException::class.java) { pin.loadWorkingKey(WorkingKeyType.PININPUT, 1, 0, byteArrayOf(5), null) }.code)
        assertNull(pin.startStandardPinInput(WorkingKey(1), KeyManageType.MKSK, AccountInputType.UNUSE_ACCOUNT, null, 0, null, true, "请输入密码", 30, TimeUnit.SECONDS))
        val pad = ExternalPinInputImpl(params)
        assertEquals(-103, assertThrows(DeviceRTException::class.java) { pad.loadMainKey(3, byteArrayOf(0x11)) }.code)
        // An event still comes back, but it carries no encrypted PIN.
        assertNull(pad.startExternalPinInput(WorkingKey(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, "6222020200112233", 6, null, true, 30, TimeUnit.SECONDS, 3).encrypPin)
    }
}
