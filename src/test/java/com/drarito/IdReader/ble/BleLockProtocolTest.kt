package com.drarito.IdReader.ble

import android.Manifest
import android.bluetooth.BluetoothAdapter
import org.robolectric.RuntimeEnvironment
import com.drarito.IdReader.ble.listener.ConnectListener
import com.drarito.IdReader.ble.listener.WriteDataListener
import com.drarito.IdReader.ble.param.AppParams
import com.drarito.IdReader.ble.protocol.GetUnlockLogPackage
import com.drarito.IdReader.utils.VersionCompareUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** 蓝牙锁协议：经 BluetoothKit 连上锁具，指令成帧（AA、长度、数据、异或校验）写出，锁具应答校验后交给监听者，校验错的丢弃 */
@RunWith(RobolectricTestRunner::class)
class BleLockProtocolTest {
    private val mac = "AA:BB:CC:DD:EE:01"

    /**
     * Builds a lock frame: 0xAA, a zero byte, the payload length, the payload, then an XOR of
     * every byte after 0xAA. For payload 0E 01 that is AA 00 02 0E 01 0D, since 00^02^0E^01 = 0D.
     */
    private fun frame(vararg payload: Int): ByteArray {
        val f = byteArrayOf(0xAA.toByte(), 0, payload.size.toByte()) + payload.map { it.toByte() } + 0.toByte()
        f[f.size - 1] = (1 until f.size - 1).fold(0) { x, i -> x xor f[i].toInt() }.toByte()
        return f
    }

    @Test
    fun commandIsFramedAndLockAnswerIsChecked() {
        val app = RuntimeEnvironment.getApplication()
        // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions on newer Android, so they
        // are granted before connecting.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = BluetoothAdapter.getDefaultAdapter()
        // The lock's address is registered as a bonded device on the shadow adapter before connect
        // is called.
        shadowOf(adapter).setBondedDevices(setOf(adapter.getRemoteDevice(mac)))
        val ble = BLEManager.getInstance(app)
        val connected = CompletableFuture<Any?>()
        ble.connect(mac, object : ConnectListener {
            override fun success(type: Int, data: LockManager) { connected.complete(data) }
            override fun fail(type: Int, msg: String) { connected.complete(msg) }
        })
        assertTrue(connected.get(10, TimeUnit.SECONDS) is LockManager)

        val command = GetUnlockLogPackage().type(1).data
        ble.write(AppParams.CLIENT_CHARACTERISTIC_CONFIG, command, object : WriteDataListener {
            override fun success(type: Int, data: Any?) {}
            override fun fail(type: Int, msg: String) {}
        })
        val client = ClientManager.getClient(app)
        // Polls up to 200 times at 10 ms, about 2 s, because the frame can appear in
        // client.written after write returns.
        repeat(200) { if (client.written.isEmpty()) Thread.sleep(10) }
        assertArrayEquals(frame(0x0E, 1), client.written.single())

        val answers = mutableListOf<List<Byte>>()
        ble.addReceiveNotifyListener { answers += it.toList() }
        val good = frame(0x0E, 0, 3)
        // Same frame with its checksum off by one. It must be dropped, so only the good payload
        // reaches the listener.
        val bad = frame(0x0E, 0, 4).also { it[it.size - 1] = (it.last() + 1).toByte() }
        listOf(good, bad).forEach { client.onCharacteristicChanged(mac, AppParams.SERVICE_CHARACTERISTIC_CONFIG, AppParams.CLIENT_CHARACTERISTIC_NOTIFY_CONFIG, it) }
        // The listener gets the payload alone, without header, length or checksum bytes.
        assertEquals(listOf(listOf<Byte>(0x0E, 0, 3)), answers)
    }

    /** 锁具固件版本逐段按数字比较：LockManager 以低于 2.0 判为旧版协议 */
    @Test
    fun lockFirmwareBelow2IsOld() {
        assertTrue(VersionCompareUtils.compare("1.9.9", "2.0") < 0)
    }
}
