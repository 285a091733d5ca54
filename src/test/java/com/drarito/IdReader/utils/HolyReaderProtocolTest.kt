package com.drarito.IdReader.utils

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.drarito.IdReader.DataDecoderTestEx
import com.drarito.IdReader.DataEncoderTestEx
import com.drarito.IdReader.DataPackage
import com.drarito.IdReader.OnReadCardListener
import com.drarito.IdReader.domain.IdCard
import org.apache.mina.core.buffer.IoBuffer
import org.apache.mina.core.service.DefaultTransportMetadata
import org.apache.mina.core.session.IoSessionConfig
import org.apache.mina.filter.codec.ProtocolCodecSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

/** 解码服务器协议：请求包编码、应答包解码成身份证信息；分段到达的包收齐再解；包头不对、卡数据不全与缺设备号的请求被拒 */
@RunWith(RobolectricTestRunner::class)
class HolyReaderProtocolTest {
    private val session = ProtocolCodecSession().apply { setRemoteAddress(InetSocketAddress("127.0.0.1", 25801)) }

    /** 经编码器上线、再经解码器收下 */
    private fun roundTrip(pack: DataPackage): DataPackage {
        val wire = DataEncoderTestEx.getWritableBuffer(session, pack, true, true, false)
        DataDecoderTestEx().decode(session, wire, session.decoderOutput)
        return session.decoderOutputQueue.poll() as DataPackage
    }

    /**
     * Pads to a fixed width of bytes/2 characters, then encodes as UTF-16LE. For example, "张三"
     * with 30 bytes becomes 15 characters, which is 30 bytes.
     */
    private fun utf16(s: String, bytes: Int) = s.padEnd(bytes / 2).toByteArray(Charsets.UTF_16LE)

    @Test
    fun requestEncodedAndCardAnswerDecodedIntoIdCard() {
        val request = roundTrip(DataPackage().apply { initWithString(false, false, 1, 0L, 0L, 8, """{"transId":"t1"}""") })
        assertEquals(8, request.cmdid)
        assertEquals("""{"transId":"t1"}""", request.dataString)
        // 应答：卡信息区（UCS-2），交给读卡结果监听
        val info = ByteArray(1328)
        // Field offsets in the card info block: name at 9 (30 bytes), ethnic code at 41 (4 bytes),
        // birthday at 45 (16 bytes), ID number at 131 (36 bytes). The code "01" is asserted below
        // to read back as 汉.
        listOf(9 to utf16("张三", 30), 41 to utf16("01", 4), 45 to utf16("19900101", 16), 131 to utf16("11010119900101123X", 36))
            .forEach { (at, b) -> b.copyInto(info, at) }
        // The gender byte at offset 39: '1' is asserted to read back as 男.
        info[39] = '1'.code.toByte()
        val answer = roundTrip(DataPackage().apply { initWithBytes(false, false, 1, 7L, 1L, 4, info) })
        val results = mutableListOf<Pair<Int, IdCard?>>()
        val utils = ReadCardUtils(RuntimeEnvironment.getApplication())
        val listener = object : OnReadCardListener {
            override fun onFinish(resultCode: Int, idCard: IdCard?) { results += resultCode to idCard }
            override fun onFinish(resultCode: Int, data: String?) {}
        }
        // 没有设备号的读卡请求被拒
        runCatching { utils.nfcReadCard("t1", Intent("x"), listener) }
        // The rejection is taken off results, so that results.single() below sees only the parsed
        // card.
        assertEquals("设备序列号不能为空!", results.removeAt(0).second?.errMsg)
        utils.setUseAvatar(1)
        utils.parseCardInfo(answer.bytes)
        val card = results.single().second!!
        assertEquals(listOf("张三", "男", "汉", "19900101", "11010119900101123X"), listOf(card.name, card.gender, card.ethnic, card.birthday, card.number))
        // 卡数据不全：解码失败
        utils.parseCardInfo(ByteArray(100))
        assertEquals(-1 to "身份证解码失败!", results.last().first to results.last().second?.errMsg)
        // 分段到达（TCP 会分段）：包头未收齐时等待，收齐后成包
        session.transportMetadata = DefaultTransportMetadata("nio", "socket", false, true, InetSocketAddress::class.java, IoSessionConfig::class.java, Any::class.java)
        val bytes = DataPackage().apply { initWithString(false, false, 1, 0L, 0L, 8, "{}") }.toBytes()
        val decoder = DataDecoderTestEx()
        // Only the first 10 bytes arrive. The header is incomplete, so nothing may be output yet.
        decoder.decode(session, IoBuffer.wrap(bytes, 0, 10), session.decoderOutput)
        assertNull(session.decoderOutputQueue.poll())
        decoder.decode(session, IoBuffer.wrap(bytes, 10, bytes.size - 10), session.decoderOutput)
        assertEquals("{}", (session.decoderOutputQueue.poll() as DataPackage).dataString)
        // 包头不是 0x55AA / 0x55BB 的数据不成包
        assertNull(DataPackage().apply { initWithBytes(ByteArray(20) { 1 }) }.bytes)
    }
}
