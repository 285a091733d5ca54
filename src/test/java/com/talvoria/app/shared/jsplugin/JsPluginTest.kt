package com.talvoria.app.shared.jsplugin

import android.os.Looper
import com.talvoria.app.shared.jsplugin.h5database.H5DatabasePlugin
import kotlinx.serialization.builtins.serializer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** H5 插件的请求解析、处理与应答（H5 本地库），以及缺少权限时的拒绝 */
@RunWith(RobolectricTestRunner::class)
class JsPluginTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * The answer arrives through a callback and may be queued on the main looper. Idling the
     * looper runs it, and !! fails the test if no answer came.
     */
    private fun <O : Any> JsPlugin<*, O>.call(data: String): JsPluginResponse<O> {
        var answer: JsPluginResponse<O>? = null
        process(data) { answer = it }
        shadowOf(Looper.getMainLooper()).idle()
        return answer!!
    }

    @Test
    fun requestIsDecodedProcessedAndAnswered() {
        val plugin = H5DatabasePlugin()
        assertEquals(true, plugin.call("""{"action":"PUT","key":"draft","value":"v1"}""").isSuccess)
        // GET sends an empty value. The response carries the key and the stored value.
        val read = plugin.call("""{"action":"GET","key":"draft","value":""}""")
        assertEquals("v1", read.data?.value)
        assertEquals("""{"isSuccess":true,"pluginId":"h5_database","permissionGranted":true,"data":{"key":"draft","value":"v1"}}""",
            plugin.respToString(read))
        // 只带 key 的请求（H5DBAction 的 get/delete）同样可解析
        assertEquals("v1", plugin.call("""{"action":"GET","key":"draft"}""").data?.value)
        // 无法解析的请求得到失败应答
        assertEquals(false, plugin.call("""{"action":"DROP"}""").isSuccess)
    }

    @Test
    fun missingPermissionIsRefusedWithoutProcessing() {
        var processed = false
        // requestPermissions returning false must stop the request before nativeProcess runs.
        val plugin = object : AbstractJsPlugin<String, String>("camera", String.serializer(), String.serializer()) {
            override fun requestPermissions() = false
            override fun nativeProcess(data: String?) { processed = true }
        }
        val answer = plugin.call("""{"pluginId":"camera","data":"x"}""")
        assertEquals(JsPluginResponse<String>(false, "camera", false, "缺少所需权限"), answer)
        assertEquals(false, processed)
    }
}
