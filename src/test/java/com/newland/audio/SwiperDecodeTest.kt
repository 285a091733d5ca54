package com.newland.audio

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.talvoria.app.shared.waitUntil
import com.elvodex.decoder.SwipeDecoder
import com.newland.swiper.CardReader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack
import java.io.ByteArrayOutputStream
import java.lang.reflect.Proxy

/** 音频刷卡器：刷卡器发来的曼彻斯特/脉宽波形经 WaveDecoder/PulseDecoder 解出帧，磁道数据交给 SwipeDecoder 的监听 */
@RunWith(RobolectricTestRunner::class)
class SwiperDecodeTest {
    /**
     * Each byte is sent most significant bit first, followed by a parity bit that makes the count
     * of ones even, and five zero bits close the frame. For 0x03: 00000011, then 0.
     */
    private fun bits(frame: ByteArray) = frame.flatMap { b -> (7 downTo 0).map { (b.toInt() shr it) and 1 }.let { it + it.sum() % 2 } } + List(5) { 0 }

    /** 曼彻斯特：前导 40 个 5 点半波，每位两个半位（1：高→低，0：低→高），每字节 8 位加偶校验位 */
    private fun wave(frame: ByteArray): ShortArray {
        val halves = bits(frame).flatMap { if (it == 1) listOf(1, -1) else listOf(-1, 1) }
        // Each level later spans 5 samples. The 40-level preamble is therefore 200 samples, and
        // the trailing silence is 1200 samples.
        val levels = List(40) { if (it % 2 == 0) 1 else -1 } + halves[0] + halves + List(240) { 0 }
        return levels.flatMap { l -> List(5) { (l * 10000).toShort() } }.toShortArray()
    }

    /** 脉宽：前导 40 个 10 点半波，每位一个周期（1：7+7 点，0：10+10 点） */
    private fun pulses(frame: ByteArray): ShortArray {
        val widths = List(40) { 10 } + bits(frame).flatMap { if (it == 1) listOf(7, 7) else listOf(10, 10) }
        // Even-indexed widths are high and odd ones are low, so each bit is one high/low pair.
        // 1200 zero samples end the signal.
        return (widths.withIndex().flatMap { (i, w) -> List(w) { (if (i % 2 == 0) 10000 else -10000).toShort() } } + List(1200) { 0.toShort() }).toShortArray()
    }

    private fun listener(onResponse: (ByteArray) -> Unit) =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SwipeDecoder.SwipeListener::class.java)) { p, m, a ->
            if (m.name == "onResponse") onResponse(a[0] as ByteArray)
            // equals is answered by identity. Every other method returns null.
            if (m.name == "equals") p === a[0] else null
        } as SwipeDecoder.SwipeListener

    /** 发往刷卡器的音频：左声道每位一个周期（先低后高），低电平 7 点为 1、10 点为 0，低位在前；按 A5 起始、长度字节切出帧 */
    private fun frames(pcm: ByteArray): List<List<Byte>> {
        val bits = mutableListOf<Int>()
        var low = 0
        // Only every second byte is read, the left channel. A low run shorter than 9 samples is a
        // 1, and a longer one is a 0. A run counts only once a high sample closes it.
        for (i in pcm.indices step 2) if ((pcm[i].toInt() and 0xFF) < 128) low++ else { if (low > 0) bits += if (low < 9) 1 else 0; low = 0 }
        fun byteAt(i: Int) = (0 until 8).sumOf { bits[i + it] shl it }
        val frames = mutableListOf<List<Byte>>()
        var i = 0
        // At least 24 bits are needed to read the start byte and the length byte two bytes later.
        while (i + 24 <= bits.size) {
            // The search moves one bit at a time, since a frame need not start on a byte boundary
            // of the bit stream.
            if (byteAt(i) != 0xA5) { i++; continue }
            // The frame is the length byte's value plus 5 bytes. For example, length 2 gives a
            // 7-byte frame, or 56 bits.
            val n = byteAt(i + 16) + 5
            if (i + n * 8 > bits.size) break
            frames += List(n) { byteAt(i + it * 8).toByte() }
            i += n * 8
        }
        return frames
    }

    @Test
    fun commandGoesOutAsTonesThatDecodeBackToItsFrame() {
        val pcm = ByteArrayOutputStream()
        ShadowAudioTrack.addAudioDataListener { _, data, _ -> synchronized(pcm) { pcm.write(data) } }
        val app = RuntimeEnvironment.getApplication()
        // A sticky headset-plug broadcast with state 1 reports a plugged-in device before reading
        // starts.
        app.sendStickyBroadcast(Intent("android.intent.action.HEADSET_PLUG").putExtra("state", 1))
        val reader = SwiperCardReader(app, listener {})
        reader.startReading()
        // 刷卡器上电应答（0x3A，带 KSN）之后才能发命令
        wave(SwiperCardReader.buildFrame(byteArrayOf(0x3A, 1) + ByteArray(8), 0x40)).let { reader.handler.onResponse(PulseDecoder.decode(0, it, it.size)) }
        // Retried until true, since commands are accepted only after the power-on answer above has
        // been handled.
        waitUntil { reader.writeData(byteArrayOf(0x1C, 0x01)) }
        val sync = SwiperCardReader.buildFrame(byteArrayOf(0xF1.toByte(), 0), 0x60).toList()
        val command = SwiperCardReader.buildFrame(byteArrayOf(0x11, 0x1C, 0x01), 0x60).toList()
        // A sync frame F1 00 must precede the command, and the command goes out prefixed with
        // 0x11.
        waitUntil { synchronized(pcm) { frames(pcm.toByteArray()) } == listOf(sync, command) }
        reader.stopReading()
    }

    @Test
    fun swipeWaveDecodesToTrackDataAndDamagedWaveIsRefused() {
        val track = "6222020200112233=2512".toByteArray()
        val frame = SwiperCardReader.buildFrame(byteArrayOf(0x11) + track, 0x40)
        var got: ByteArray? = null
        val listener = listener { got = it }
        SwipeDecoder(RuntimeEnvironment.getApplication(), listener)
        val reader = CardReader.getInstance(RuntimeEnvironment.getApplication(), listener) as SwiperCardReader

        val ok = wave(frame)
        assertArrayEquals(frame, PulseDecoder.decode(0, ok, ok.size).getData(0))
        assertArrayEquals(frame, pulses(frame).let { PulseDecoder.decode(1, it, it.size).getData(0) })
        reader.handler.onResponse(PulseDecoder.decode(0, ok, ok.size))
        assertArrayEquals(track, got)

        got = null
        // Inverting samples 700–704, one whole level, breaks the Manchester sequence. Decoding
        // must fail with no frames, and nothing reaches the listener.
        val bad = ok.copyOf().also { for (i in 700 until 705) it[i] = (-it[i]).toShort() }
        val result = WaveDecoder.decode(bad, bad.size)
        assertNotEquals(0, result.status)
        assertEquals(0, result.count)
        reader.handler.onResponse(result)
        assertNull(got)
    }

    @Test
    fun packetsAreJoinedAndARepeatedPacketIsDropped() {
        val got = mutableListOf<String>()
        val reader = SwiperCardReader(RuntimeEnvironment.getApplication(), listener { got += String(it) })
        fun receive(ctrl: Int, part: String) =
            wave(SwiperCardReader.buildFrame(byteArrayOf(0x11) + part.toByteArray(), ctrl.toByte())).let { reader.handler.onResponse(PulseDecoder.decode(0, it, it.size)) }
        receive(0x80, "6222;")
        receive(0x80, "6222;") // 重发的同一包（序号位未变）
        assertEquals(emptyList<String>(), got)
        // Nothing is delivered until the 0x10 packet arrives. Then the parts come joined, with the
        // repeated packet dropped.
        receive(0x10, "=2512")
        assertEquals(listOf("6222;=2512"), got)
    }
}
