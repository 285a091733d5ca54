package com.newland.printer

import android.graphics.Bitmap
import android.graphics.Color
import com.newland.me.ConnUtils
import com.newland.me.command.printer.PrintCommand
import com.newland.me.printer.BitmapPrinter
import com.newland.mtype.ModuleType
import com.newland.mtype.module.common.printer.PrinterResult
import com.newland.mtype.module.common.printer.PrinterStatus
import com.newland.mtypex.DeviceConnection
import com.newland.printer.device.PrinterDevice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** 打印机：位图二值化后按 BCD 头（宽、高、居中偏移）加逐行点阵发给终端打印 */
@RunWith(RobolectricTestRunner::class)
class PrinterDeviceTest {
    @Test
    fun bitmapIsEncodedAndPrintedThroughTheTerminal() {
        val manager = ConnUtils.getDeviceManager().apply { connect() }
        val sent = mutableListOf<PrintCommand>()
        val bmp = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE); setPixel(0, 0, Color.BLACK); setPixel(9, 1, Color.DKGRAY) }
        val terminal = BitmapPrinter(DeviceConnection { c, t, u -> (c as? PrintCommand)?.let { sent += it }; manager.invoke(c, t, u) })
        terminal.print(bmp, 5, TimeUnit.SECONDS)
        assertEquals('M'.code.toByte(), sent.single().mode)
        // 宽 0016、高 0002、偏移 (384-16)/2=0184，之后每行 2 字节
        assertArrayEquals(byteArrayOf(0x00, 0x16, 0x00, 0x02, 0x01, 0x84.toByte(), 0x80.toByte(), 0, 0, 0x40), sent.single().data)

        val printer = manager.getDevice().getStandardModule(ModuleType.COMMON_PRINTER) as PrinterDevice
        assertEquals(PrinterStatus.NORMAL, printer.status)
        assertEquals(PrinterResult.SUCCESS, printer.print(0, bmp, 5, TimeUnit.SECONDS))

        // 透明底的位图：透明处按白色，不打点
        sent.clear()
        val clear = Bitmap.createBitmap(8, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, Color.BLACK) }
        terminal.print(clear, 5, TimeUnit.SECONDS)
        assertEquals(0x80.toByte(), sent.single().data.last())
        assertEquals(0xFFFFFF, printer.binarize(clear).getPixel(1, 0) and 0xFFFFFF)
    }
}
