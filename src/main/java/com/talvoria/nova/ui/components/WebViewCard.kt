/*
 * Shows a web page inside a card, with the page sitting in a LinearLayout body that each
 * constructor adds to the card with small side margins. setWebUrl loads a page only while the web
 * view is still blank. setModuleCombination chooses backgrounds and header-detail visibility from
 * the category type. setWebViewHeight either fixes the height in dp or, for AUTO_HEIGHT, resizes
 * after each page finish by polling the page's content height on a main-thread coroutine scope.
 * Single taps on the page are forwarded to the header's detail control.
 */
package com.talvoria.nova.ui.components

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.R
import com.talvoria.nova.utils.ModuleCombination
import com.talvoria.nova.utils.dp2px
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WebViewCard : BaseCard {

    companion object {
        /**
         * AUTO_HEIGHT is a sentinel that selects content-fit resizing. COMMON_HEIGHT, in dp, is
         * the height set when the web view is built, so passing it changes nothing.
         */
        const val AUTO_HEIGHT: Int = -1
        const val COMMON_HEIGHT: Int = 260
    }

    /**
     * Uses the main dispatcher so the JavaScript evaluation and layout changes launched from it
     * run on the UI thread.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + Job())

    private val bodyView: LinearLayout = LinearLayout(context)

    /**
     * Built on first access, which every constructor triggers through addView. It starts
     * COMMON_HEIGHT dp tall with a 10 dp bottom margin.
     */
    internal val webView: CardWebView by lazy {
        CardWebView(context).apply {
            scrollBarSize = 0
            isVerticalScrollBarEnabled = false
            val heightPx = dp2px(context, COMMON_HEIGHT.toFloat())

            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx).apply {
                setMargins(0, 0, 0, dp2px(context, 10f))
            }

            // onDown returns true so the detector keeps receiving the rest of the gesture. A
            // single tap clicks the header's detail view, and scroll and fling report themselves
            // as handled.
            setGestureDetector(
                GestureDetector(context, object : GestureDetector.OnGestureListener {
                    override fun onDown(e: MotionEvent): Boolean {
                        return true
                    }

                    override fun onShowPress(e: MotionEvent) {

                    }

                    override fun onSingleTapUp(e: MotionEvent): Boolean {
                        headBinding?.cardHeadDetail?.performClick()
                        return true
                    }

                    override fun onScroll(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        distanceX: Float,
                        distanceY: Float,
                    ): Boolean {
                        return true
                    }

                    override fun onLongPress(e: MotionEvent) {

                    }

                    override fun onFling(
                        e1: MotionEvent?,
                        e2: MotionEvent,
                        velocityX: Float,
                        velocityY: Float,
                    ): Boolean {
                        return true
                    }
                })
            )
        }
    }

    /**
     * All three constructors do the same setup: put the web view in bodyView, then add bodyView
     * filling the card with 2 dp start and end margins.
     */
    constructor(context: Context, combination: ModuleCombination?) : super(context, null as ModuleCombination?) {
        with(bodyView) {
            addView(webView)
        }
        addView(
            bodyView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                marginStart = dp2px(context, 2f)
                marginEnd = dp2px(context, 2f)
            }
        )
        NGLog.debug("WebViewCard", "${this.combination?.category?.code} -- ${this}")
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        with(bodyView) {
            addView(webView)
        }
        addView(
            bodyView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                marginStart = dp2px(context, 2f)
                marginEnd = dp2px(context, 2f)
            }
        )
        NGLog.debug("WebViewCard", "${combination?.category?.code} -- ${this}")
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        with(bodyView) {
            addView(webView)
        }
        addView(
            bodyView, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            ).apply {
                marginStart = dp2px(context, 2f)
                marginEnd = dp2px(context, 2f)
            }
        )
        NGLog.debug("WebViewCard", "${combination?.category?.code} -- ${this}")
    }

    /**
     * An empty url returns before logging. A load happens only when there is no current url or it
     * is about:blank, so once a page is showing, later urls are only logged.
     */
    fun setWebUrl(url: String) {
        if (url.isEmpty()) return
        if (webView.url?.startsWith("about:blank") == true || webView.url.isNullOrEmpty()) {
            webView.loadUrl(url)
        }
        NGLog.debug("WebviewCard", "url = $url")
    }

    /**
     * The super call comes first so the card's combination is in place. The detail control is made
     * visible by default, and the white rounded body background stays unless the MRSS branch
     * replaces it.
     */
    override fun setModuleCombination(moduleCombination: ModuleCombination) {
        super.setModuleCombination(moduleCombination)
        bodyView.setBackgroundResource(R.drawable.shape_webview_white_corner)
        headBinding?.cardHeadDetail?.visibility = View.VISIBLE
        if (moduleCombination.category.type == CategoryType.MRSSBuss.type) {
            setBackgroundResource(R.drawable.mrss_card_bg)
            bodyView.setBackgroundColor(Color.TRANSPARENT)
            webView.run {
                setBackgroundColor(Color.TRANSPARENT)
                background?.apply {
                    alpha = 0
                }
            }
        } else if (moduleCombination.category.type == CategoryType.PWBuss.type) {
            setBackgroundResource(R.drawable.share_card_bg)
            // INVISIBLE hides the detail control but keeps its space in the header.
            headBinding?.cardHeadDetail?.visibility = View.INVISIBLE
        } else {
            setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun setWebViewHeight(height: Int = COMMON_HEIGHT) {
        when (height) {
            AUTO_HEIGHT -> {
                // After the page loads, poll the content height a few times and resize to fit it
                webView.setOnPageFinishedListener { view ->
                    serviceScope.launch {
                        var loop = 0
                        var flag = false
                        // Makes at most 7 attempts, 500 ms apart, and stops after a callback has
                        // set flag.
                        do {
                            loop += 1
                            delay(500)
                            view.evaluateJavascript("(function() {return document.getElementById('mainbox').scrollHeight;})()") {

                                var mHeight: Int
                                try {
                                    // The result comes back as a JSON value, so a number such as
                                    // "420" parses, while "null" (no mainbox element) throws and
                                    // becomes 0.
                                    mHeight = it.toInt()
                                } catch (e: Exception) {
                                    mHeight = 0
                                }

                                // Heights of 160 or less count as not yet rendered. For 420, the
                                // web view becomes 420 dp tall with 10 dp margins above and below.
                                if (mHeight > 160) {
                                    flag = true

                                    val heightPx = dp2px(context!!, mHeight.toFloat())

                                    webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx).apply {
                                        setMargins(0, dp2px(context!!, 10f), 0, dp2px(context!!, 10f))
                                    }
                                    webView.setRequestDisallowInterceptTouchEvent(false)
                                }
                            }
                        } while (loop < 7 && !flag)
                    }
                }
            }

            COMMON_HEIGHT -> {
                // the default height is already applied when the web view is created
            }

            else -> {
                // An explicit height is taken in dp and gets 8 dp top and bottom margins in place
                // of the creation-time 10 dp bottom margin. For example, 300 gives a 300 dp tall
                // page.
                val heightPx = dp2px(context!!, height.toFloat())

                webView.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, heightPx).apply {
                    setMargins(0, dp2px(context!!, 8f), 0, dp2px(context!!, 8f))
                }
            }
        }
    }
}
