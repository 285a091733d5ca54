/*
 * Holds app-wide helpers for the launcher icon id, the WebView major version and URL changes
 * delegated to NGPathManager. clearWebviewCache wipes local web state in this order: the contents
 * of the external files and cache folders, two web view databases, then the cache, history, form
 * data, cookies and web storage of both the system WebView and the com.tencent.smtt WebView. It
 * ends by resetting the stored module-set timestamp.
 */
package com.talvoria.nova.utils

import android.content.Context
import android.webkit.WebStorage
import android.webkit.WebView
import com.talvoria.app.shared.config.NGPathManager
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import java.io.File
import org.koin.java.KoinJavaComponent.inject

object NGAppConfigUtil {

    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)

    private val companyDao: CompanyDao by inject(CompanyDao::class.java)

    @Suppress("SpellCheckingInspection")
    fun getAppIcon(context: Context): Int {
        // getIdentifier returns 0 when this package has no mipmap named ic_launcher_mc.
        return context.resources.getIdentifier(
            "ic_launcher_mc", "mipmap", context.packageName
        )
    }

    fun getMajorWebViewVersion(userAgent: String): Long {
        // 使用正则表达式匹配WebView version的主要版本号
        val regex = "Chrome/(\\d+)".toRegex()
        // 在userAgent中查找匹配项
        val matchResult = regex.find(userAgent)
        // A user agent containing "Chrome/120.0.6099.43" gives 120; one with no Chrome/ token
        // gives -1.
        return matchResult?.groupValues?.getOrNull(1)?.toLongOrNull() ?: -1
    }

    fun addUrlParams(url: String, params: String): String {
        return NGPathManager.addUrlParams(url, params)
    }

    fun addImageTokenWithToken(url: String): String {
        return NGPathManager.addImageTokenWithToken(url)
    }

    /**
     * Works depth-first so each directory is emptied before its own delete; a failed delete is not
     * reported.
     */
    private fun deleteDirWithFile(dir: File) {
        dir.listFiles()?.forEach { file ->
            if (file.isFile) {
                file.delete()
            } else if (file.isDirectory) {
                deleteDirWithFile(file)
            }
        }
        dir.delete()
    }

    /**
     * 清除App webview的缓存
     * @param mContext
     */
    suspend fun clearWebviewCache(
        mContext: Context
    ) {
        //清除webview的缓存
        mContext.getExternalFilesDir("")?.listFiles()?.forEach { deleteDirWithFile(it) }
        mContext.externalCacheDir?.listFiles()?.forEach { deleteDirWithFile(it) }
        mContext.deleteDatabase("webview.db")
        mContext.deleteDatabase("webviewCache.db")
        // Creating and calling WebView here needs the main thread, so callers must run this
        // suspend function there.
        val webView = WebView(mContext)
        webView.clearCache(true)
        webView.clearHistory()
        webView.clearFormData()
        @Suppress("DEPRECATION") val xWebView = com.tencent.smtt.sdk.WebView(mContext)
        xWebView.clearHistory()
        xWebView.clearFormData()
        xWebView.clearCache(true)
        val cookieManager: android.webkit.CookieManager =
            android.webkit.CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.removeSessionCookies(null)
        // flush writes the cookie removals to persistent storage.
        cookieManager.flush()
        @Suppress("DEPRECATION") val xCookieManager: com.tencent.smtt.sdk.CookieManager =
            com.tencent.smtt.sdk.CookieManager.getInstance()
        xCookieManager.removeAllCookies(null)
        xCookieManager.removeSessionCookies(null)
        xCookieManager.flush()
        WebStorage.getInstance().deleteAllData()
        com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData()
        // Stores an empty timestamp under the current user id, or under an empty id when none is
        // set.
        userInfoDao.setModuleSetTimestamp(userInfoDao.getUserId() ?: "", "")
    }
}
