package com.newland.rfcard

import com.drarito.IdReader.controller.NewLandController
import com.drarito.IdReader.controller.PosController
import com.newland.core.cmd.rfcard.ApduCommand
import com.newland.mtypex.DeviceInvoker
import com.newland.rfcard.device.RFCardDevice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.TimeUnit

/** 身份证读卡：读卡库经 NewLandController/PosController 寻卡、收发 APDU；终端上无卡 */
@RunWith(RobolectricTestRunner::class)
class NewLandIdCardTest {
    @Test
    fun controllersFindNoCardOnTheTerminal() {
        val newland = NewLandController(RuntimeEnvironment.getApplication(), 50)
        assertTrue(newland.hasOpen())
        assertFalse(newland.open())
        assertEquals(NewLandController.RESULT_TIMEOUT_ERROR, newland.detect())
        assertArrayEquals(byteArrayOf(0x11, 0x11, 0x11), newland.transceive(byteArrayOf(0x05, 0, 0)))
        assertNull(newland.transceive(byteArrayOf(0, 0x36, 0, 0, 8)))
        val pos = PosController(RuntimeEnvironment.getApplication(), 50)
        pos.open()
        assertFalse(pos.hasOpen())
        assertNull(pos.transceive(byteArrayOf(0, 0x36, 0, 0, 8)))
    }

    @Test
    fun apduAnswered61xxFetchesTheRestWithGetResponse() {
        val sent = mutableListOf<String>()
        val card = RFCardDevice(DeviceInvoker { c, _, _ ->
            val apdu = (c as ApduCommand).apdu.joinToString("") { "%02X".format(it) }
            sent += apdu
            // Every APDU except GET RESPONSE (00C0) answers 61 02, meaning two bytes remain.
            ApduCommand.ApduResponse(if (apdu.startsWith("00C0")) byteArrayOf(0x12, 0x34, 0x90.toByte(), 0) else byteArrayOf(0x61, 0x02))
        })
        assertArrayEquals(byteArrayOf(0x12, 0x34, 0x90.toByte(), 0), card.call(byteArrayOf(0, 0x84.toByte(), 0, 0, 8), 1, TimeUnit.SECONDS))
        // The GET RESPONSE length 02 is taken from the second status byte of 61 02.
        assertEquals(listOf("0084000008", "00C0000002"), sent)
    }
}
