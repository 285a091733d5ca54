/*
 * Decides whether a web view is showing a blank white page. After the timeout, it draws the view
 * into a bitmap on the main thread, samples the pixels on a background coroutine, and reports the
 * verdict on the main thread. startDetect schedules a check at timeoutMs and a backup check at
 * twice that. The first check to complete sets hasFinished, so later checks return early.
 */
package com.talvoria.nova.webview.tools

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * @description 白屏检测器
 */
class WebViewWhiteScreenDetector(
    private val webView: View,
    private val timeoutMs: Long = 10000,
    private val onResult: (isWhiteScreen: Boolean) -> Unit
) {
    private val handler = Handler(Looper.getMainLooper())
    private var hasFinished = false
    private var detectJob: Job? = null

    private val timeoutRunnable = object : Runnable {
        override fun run() {
            if (!hasFinished) checkWhiteScreen()
        }
    }

    fun startDetect() {
        handler.removeCallbacksAndMessages(null)
        // The backup check runs at twice the timeout and repeats the check only if the first one
        // never completed.
        handler.postDelayed(timeoutRunnable, timeoutMs * 2)
        webView.postDelayed({ checkWhiteScreen() }, timeoutMs)
    }

    fun cancel() {
        handler.removeCallbacks(timeoutRunnable)
        detectJob?.cancel()
    }

    private fun checkWhiteScreen() {
        if (hasFinished) return
        detectByScreenshotAsync { isWhite ->
            finishDetect(isWhite)
        }
    }

    private fun detectByScreenshotAsync(callback: (Boolean) -> Unit) {
        if (webView.width <= 0 || webView.height <= 0) {
            callback(false)  // 视图尺寸无效时默认认为非白屏
            return
        }

        val bitmap = Bitmap.createBitmap(
            webView.width,
            webView.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Drawing stays on the main looper thread that calls this method; only the pixel counting
        // moves off it.
        webView.draw(canvas)

        // 在后台计算像素
        detectJob = CoroutineScope(Dispatchers.Default).launch {
            var whiteCount = 0
            var sampleCount = 0
            // Samples every 20th pixel in each direction: a 100x60 view gives 5 by 3 points, so 15
            // samples.
            for (x in 0 until bitmap.width step 20) {
                for (y in 0 until bitmap.height step 20) {
                    sampleCount++
                    if (bitmap.getPixel(x, y) == android.graphics.Color.WHITE) whiteCount++
                }
            }
            // More than 90% of samples must be exactly opaque white: 14 of 15 passes, while 13 of
            // 15 fails.
            val isWhite = whiteCount.toFloat() / sampleCount > 0.9f
            withContext(Dispatchers.Main) {
                callback(isWhite)
            }
        }
    }

    private fun finishDetect(isWhite: Boolean) {
        hasFinished = true
        cancel()
        onResult(isWhite)
    }
}
