/*
 * A WebView with JavaScript enabled that reports finished page loads through a listener. It also
 * feeds each touch to an optional outside GestureDetector and, by default, asks its parent not to
 * intercept touches.
 */
package com.talvoria.nova.ui.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * 首页卡片里的 WebView: 触摸交给外部手势识别, 页面加载完成时回调
 */
@SuppressLint("SetJavaScriptEnabled")
class CardWebView(context: Context) : WebView(context) {

    private var gestureDetector: GestureDetector? = null
    private var onPageFinishedListener: ((WebView) -> Unit)? = null
    /**
     * Starts as true, so unless the setter changes it, parents cannot take gestures away from the
     * page.
     */
    private var disallowIntercept = true

    init {
        settings.javaScriptEnabled = true
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                onPageFinishedListener?.invoke(view)
            }
        }
    }

    fun setGestureDetector(detector: GestureDetector) {
        gestureDetector = detector
    }

    fun setOnPageFinishedListener(listener: (WebView) -> Unit) {
        onPageFinishedListener = listener
    }

    /** 是否禁止父布局拦截触摸事件 */
    fun setRequestDisallowInterceptTouchEvent(disallow: Boolean) {
        disallowIntercept = disallow
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Sent again on every event, so a change made through the setter takes effect from the
        // next touch.
        parent?.requestDisallowInterceptTouchEvent(disallowIntercept)
        gestureDetector?.onTouchEvent(event)
        // The detector only observes; the WebView still handles the event and its own result is
        // returned.
        return super.onTouchEvent(event)
    }
}
