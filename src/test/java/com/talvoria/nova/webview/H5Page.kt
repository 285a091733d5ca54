package com.talvoria.nova.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.core.content.FileProvider
import com.talvoria.nova.R
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/** 测试中的 H5 页面：在 H5 容器（系统 WebView 路径）中打开，像页面一样经 yy:// 调用插件并读回应答 */
class H5Page(intent: Intent = Intent().putExtra("url", "http://127.0.0.1/h5/index.html")) {
    /**
     * init runs before the property initialisers below it, so permissions are granted before the
     * activity is built.
     */
    init { grantAllPermissions() }
    val controller = Robolectric.buildActivity(X5WebViewActivity::class.java, intent).setup()
    val activity: X5WebViewActivity get() = controller.get()
    val fragment get() = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.childFragmentManager.primaryNavigationFragment!!
    val web get() = (fragment as WebViewFragment).mWebView
    private var n = 0
    private val webs = mutableMapOf<String, android.webkit.WebView>()

    /** 页面调用插件 name，返回回调 id */
    fun send(name: String, data: String = "{}"): String {
        // Ids run cb_1, cb_2 and so on for each page.
        val id = "cb_${++n}"
        shadowOf(Looper.getMainLooper()).idle() // 其余插件在主线程空闲时注册
        val msg = JSONObject().put("handlerName", name).put("data", data).put("callbackId", id)
        // The WebView is remembered per id because web is looked up again on every access. answer
        // reads from the one that received the call.
        webs[id] = web
        shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "yy://call/" + Uri.encode(msg.toString()))
        return id
    }

    /** 插件对回调 id 的应答（seconds 秒内未应答为 null） */
    fun answer(id: String, seconds: Int = 10) = waitFor(seconds) { sent(webs[id]!!)?.takeIf { it.optString("responseId") == id } }?.getString("responseData")

    fun call(name: String, data: String = "{}", seconds: Int = 10) = answer(send(name, data), seconds)

    fun json(name: String, data: String = "{}") = JSONObject(call(name, data)!!)

    /** 插件启动的页面以 data 返回，返回启动它的 Intent */
    fun result(data: Intent?, code: Int = Activity.RESULT_OK): Intent =
        waitFor { shadowOf(activity).nextStartedActivityForResult }!!.intent.also { shadowOf(activity).receiveResult(it, code, data) }

    /** 原生发给页面的最后一条消息 */
    fun sent(to: android.webkit.WebView = web) = shadowOf(to).lastEvaluatedJavascript?.let { js -> runCatching { JSONObject(js.substringAfter("(").substringBeforeLast(")")) }.getOrNull() }
}

/** 推进主线程直到 value 有值（最多 seconds 秒） */
fun <T> waitFor(seconds: Int = 10, value: () -> T?): T? {
    // Polls at 20 ms steps. For example, 10 seconds gives 501 polls. Returns null if value never
    // becomes non-null.
    repeat(seconds * 50 + 1) {
        shadowOf(Looper.getMainLooper()).idle()
        value()?.let { return it }
        Thread.sleep(20)
    }
    return null
}

/** 授予插件与页面所需的权限；清掉 FileProvider 缓存的目录 */
fun grantAllPermissions() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
    // FileProvider caches its roots statically per authority, so roots from an earlier test's app
    // would point at old directories.
    clearFileProviderRoots()
}

/** 清掉 FileProvider 按授权名缓存的（上一个测试的）目录 */
fun clearFileProviderRoots() = (ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache")).clear()
