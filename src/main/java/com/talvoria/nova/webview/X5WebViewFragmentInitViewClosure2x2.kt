/*
 * Loads the given url into the fragment's web view with the status bar height appended as a query
 * parameter, sending the map as extra headers when it has entries.
 */
package com.talvoria.nova.webview

import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.utils.NGAppConfigUtil
import com.zackratos.ultimatebarx.ultimatebarx.getStatusBarHeight
import kotlin.math.roundToInt

internal class X5WebViewFragmentInitViewClosure2x2(private val url: String, val fragment: X5WebViewFragment) : (Map<String, String>?) -> Unit {
    override fun invoke(map: Map<String, String>?) {
        // status bar height is passed to the page in dp
        val statusBarHeight = "statusBarHeight=${(getStatusBarHeight() / fragment.requireContext().resources.displayMetrics.density).roundToInt()}"
        val smUrl = NGAppConfigUtil.addUrlParams(url, statusBarHeight)
        // Null and empty maps both use the plain single-argument load.
        if (map.isNullOrEmpty()) {
            fragment.mWebView.loadUrl(smUrl)
        } else {
            fragment.mWebView.loadUrl(smUrl, map)
        }
        NGLog.debug(fragment.TAG, "loadUrl=${fragment.mWebView.url}")
    }

}
