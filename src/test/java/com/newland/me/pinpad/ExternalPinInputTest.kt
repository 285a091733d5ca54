package com.newland.me.pinpad

import android.os.Handler
import com.newland.me.DeviceManager
import com.newland.me.command.pinpad.LoadMainKeyCommand
import com.newland.me.command.pinpad.LoadWorkingKeyCommand
import com.newland.me.command.pinpad.PinInputCommand
import com.newland.mtype.DeviceRTException
import com.newland.mtype.event.DeviceEventListener
import com.newland.mtype.module.common.pin.AccountInputType
import com.newland.mtype.module.common.pin.KeyManageType
import com.newland.mtype.module.common.pin.PinInputEvent
import com.newland.mtype.module.common.pin.WorkingKey
import com.newland.mtype.module.common.pin.WorkingKeyType
import com.newland.mtypex.command.DeviceCommand
import com.newland.mtypex.nseries.NSConnV100ConnParams
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** 外接密码键盘（PP60）：装载主密钥与输密命令经终端发给键盘，应答解析为校验值/输密结果，错误应答抛出或作为事件交给监听 */
@RunWith(RobolectricTestRunner::class)
class ExternalPinInputTest {
    @Test
    fun keyLoadAndPinEntryAnswersAreParsedAndErrorsRaised() {
        val sent = mutableListOf<DeviceCommand<*>>()
        var answer = "00"
        val terminal = object : DeviceManager() {
            // Records every command. Once answer is no longer 00, PinInputCommand throws code -2
            // to drive the error paths.
            override fun invoke(c: DeviceCommand<*>?, t: Long, u: TimeUnit?): Any? = c!!.also { sent += it }.let {
                when (it) {
                    is LoadMainKeyCommand -> LoadMainKeyCommand.Response(answer, byteArrayOf(1, 2, 3, 4))
                    is LoadWorkingKeyCommand -> LoadWorkingKeyCommand.Response(answer, byteArrayOf(5))
                    is PinInputCommand -> if (answer == "00") PinInputCommand.Result(0, 6, byteArrayOf(9, 9)) else throw DeviceRTException(-2, "pin pad error")
                    else -> null
                }
            }
        }
        val params = NSConnV100ConnParams()
        terminal.init(RuntimeEnvironment.getApplication(), "driver", params, null)
        terminal.connect()
        // The pad is built from the same params the terminal was initialised with, and its
        // commands are seen in sent.
        val pinpad = ExternalPinInputImpl(params)

        // The value returned from the main key load is the response's data.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), pinpad.loadMainKey(3, byteArrayOf(0x11, 0x22)))
        (sent.single() as LoadMainKeyCommand).let { assertEquals(3, it.index); assertArrayEquals(byteArrayOf(0x11, 0x22), it.key) }
        val pan = "6222020200112233"
        val event = pinpad.startExternalPinInput(WorkingKey(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, pan, 6, null, true, 30, TimeUnit.SECONDS, 3)
        assertArrayEquals(byteArrayOf(9, 9), event.encrypPin)
        assertEquals(6, event.inputLen)
        (sent.last() as PinInputCommand).let { assertEquals(30, it.timeout); assertEquals(pan, it.accountNo) }

        answer = "A1"
        // Response code A1 is raised as -103 for both main and working key loads.
        assertEquals(-103, assertThrows(DeviceRTException::class.java) { pinpad.loadMainKey(3, byteArrayOf(0x11)) }.code)
        assertEquals(-103, assertThrows(DeviceRTException::class.java) { pinpad.loadWorkingKey(WorkingKeyType.PININPUT, 3, 0, byteArrayOf(5)) }.code)
        // 异步输密时键盘出错：监听收到带该异常的事件
        val events = LinkedBlockingQueue<PinInputEvent>()
        // With a listener, the -2 error is not thrown. It is delivered as the event's exception,
        // and poll waits up to 5 s for it.
        pinpad.startExternalPinInput(WorkingKey(1), KeyManageType.MKSK, AccountInputType.USE_ACCOUNT, pan, 6, null, true, 30, TimeUnit.SECONDS, 3, object : DeviceEventListener<PinInputEvent> {
            override fun onEvent(e: PinInputEvent, h: Handler?) { events += e }
            override fun getUIHandler(): Handler? = null
        })
        assertEquals("pin pad error", events.poll(5, TimeUnit.SECONDS)!!.exception.message)
    }
}
