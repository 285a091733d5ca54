/*
 * Opens module entries from a card tap. enterModel picks a route from the module code and type: a
 * web page in X5WebViewActivity, an external app or URI, or a page whose URL needs the user's
 * right keys first. Routes that need right keys launch a coroutine on the main dispatcher through
 * getRightKeys and continue in a callback once the keys arrive. URLs are built from module source
 * paths by getModuleUrl and getModuleResourceUrl. One shared field holds the loading dialog: it is
 * shown before right-key lookups and dismissed by startWebActivity, so only the latest dialog is
 * tracked.
 */
package com.talvoria.nova.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import android.widget.Toast
import androidx.navigation.findNavController
import com.talvoria.app.shared.toBase64
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.ModuleType
import com.talvoria.app.shared.service.EventTrackingService
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.app.shared.service.RightKeyService
import com.talvoria.app.shared.service.RssService
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.R
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.ui.components.NGLoadingDialog
import com.talvoria.nova.webview.X5WebViewActivity
import java.net.URLEncoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.java.KoinJavaComponent.inject

class ModelCardUtils {

    companion object {
        /**
         * Shared by all calls: each CUSTOM or NATIVE entry replaces it, and every startWebActivity
         * dismisses whichever dialog it holds at that moment.
         */
        internal var loading: NGLoadingDialog? = null
        internal val rssService: RssService by inject(RssService::class.java)
        internal val rightKeyService: RightKeyService by inject(RightKeyService::class.java)
        private val serviceJob = Job()
        /**
         * Uses the main dispatcher so right-key callbacks and page launches run on the UI thread;
         * getRightKeys and startMRSSModule both launch into this one scope under serviceJob.
         */
        private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

        private val eventTrackingService: EventTrackingService by inject(EventTrackingService::class.java)
        private val versionAdapterFactoryService: VersionAdapterFactoryService by inject(
            VersionAdapterFactoryService::class.java
        )
        private val moduleService: ModuleService by inject(ModuleService::class.java)
        private val companyDao: CompanyDao by inject(CompanyDao::class.java)

        /**
         * 获取资源路径
         */
        fun getModuleResourceUrl(moduleId: String): String =
            versionAdapterFactoryService.getModuleSourcePath(moduleId)

        /**
         * 进入模块入口
         */
        fun enterModel(
            context: Context,
            activity: Activity,
            module: ModuleEntity,
        ) {
            // Tracking is sent before routing, so it is recorded even when a later check shows a
            // toast and returns.
            eventTrackingService.uploadEventTracking(module.name, module.code)
            // The code check comes before any type check, so a module coded MRSS takes this route
            // whatever its type.
            if (module.code == "MRSS") {
                startMRSSModule(activity)
                return
            }
            if (module.type == ModuleType.CUSTOM.type || module.type == ModuleType.CUSTOM_NEW.type) {
                loading = NGLoadingDialog(context)
                loading?.show()
                // The right-key string passed to this callback is ignored. Custom pages open with
                // the plain getModuleUrl result, and startWebActivity dismisses the dialog.
                getRightKeys(context, module) {
                    startWebActivity(getModuleUrl(module), activity, false, module.showOpenBrowser)
                }

            } else if (module.type == ModuleType.NATIVE.type) {
                loading = NGLoadingDialog(context)
                loading?.show()
                // Built before the lookup so the callback can extend it. A non-empty key string s
                // turns it into url + "&rightKeys=" + s; an empty string leaves it unchanged.
                var url = getModuleUrl(module)
                getRightKeys(context, module) {
                    if (it.isNotEmpty()) {
                        url += "&rightKeys=$it"
                    }
                    startWebActivity(url, activity, false, module.showOpenBrowser)
                    loading?.dismiss()
                }

            } else if (module.type == ModuleType.REGULAR.type) {
                // REGULAR modules open extra directly as a URL. A null or empty extra, or any
                // string URLUtil.isValidUrl rejects, ends with a toast and no navigation.
                module.extra?.let {
                    if (it.isEmpty()) {
                        Toast.makeText(context, "未配置地址,请联系管理员", Toast.LENGTH_LONG).show()
                        return
                    }

                    if (!URLUtil.isValidUrl(module.extra)) {
                        Toast.makeText(context, "无法打开当前配置地址,请联系管理员", Toast.LENGTH_LONG).show()
                        return
                    }

                    // Passes true as the normal flag, unlike the computed module URLs.
                    startWebActivity(module.extra!!, activity, true, module.showOpenBrowser)
                } ?: kotlin.run {
                    Toast.makeText(context, "未配置地址,请联系管理员", Toast.LENGTH_LONG).show()
                }

            } else if (module.type == ModuleType.SCHEMA.type) {
                module.extra?.let {
                    if (it.isEmpty()) {
                        Toast.makeText(context, "未配置地址,请联系管理员", Toast.LENGTH_LONG).show()
                        return
                    }

                    if (it.startsWith("http://") || it.startsWith("https://")) {
                        startWebActivity(module.extra!!, activity, true, module.showOpenBrowser)
                    } else if (it.split("://").size > 1 || it.endsWith("://")) {
                        // startActivity throws when no installed app handles the URI, and the
                        // catch turns that into a toast.
                        try {
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(module.extra)
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            Toast.makeText(context, "未找到当前应用", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        // Checked first so an uninstalled package gives a toast instead of
                        // startActivity receiving a null launch intent.
                        val isApplicationInstalled = checkApplicationInstall(context, module.extra)
                        if (!isApplicationInstalled) {
                            Toast.makeText(context, "未找到当前应用", Toast.LENGTH_LONG).show()
                        } else {
                            try {
                                context.startActivity(context.packageManager.getLaunchIntentForPackage(module.extra!!))
                            } catch (e: Exception) {
                                Toast.makeText(context, "无法打开当前应用", Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                } ?: kotlin.run {
                    Toast.makeText(context, "未配置地址,请联系管理员", Toast.LENGTH_LONG).show()
                }
            }
        }

        /**
         * 是否已安装包名为 packageName 的应用
         */
        fun checkApplicationInstall(context: Context, packageName: String?): Boolean =
            !packageName.isNullOrEmpty() && context.packageManager.getLaunchIntentForPackage(packageName) != null

        /**
         * 进入模块入口
         */
        fun enterModel(
            context: Context,
            activity: Activity,
            dir: String,
            moduleId: String,
            detail: String = "",
            name: String = "",
            isOpenBrowser: Boolean = false
        ) {
            // detail is appended raw to the module source path; with the default arguments the URL
            // is just that path.
            var url = getModuleResourceUrl(moduleId) + detail
            eventTrackingService.uploadEventTracking(name, moduleId, detail)
            // An empty moduleId, or a code moduleService cannot find, skips the right-key lookup
            // and opens the URL at once. Unlike the other enterModel, no loading dialog is shown
            // here.
            if (moduleId.isNotEmpty()) {
                val module = moduleService.getModuleByModuleCode(moduleId)?.let {
                    // Converted with an empty product address; getRightKeys reads only the
                    // entity's right keys.
                    it.toModuleEntity("")
                }
                if (module != null) {
                    getRightKeys(context, module) {
                        if (it.isNotEmpty()) {
                            url += "&rightKeys=$it"
                        }
                        startWebActivity(url, activity, false, isOpenBrowser)
                    }
                } else {
                    startWebActivity(url, activity, false, isOpenBrowser)
                }
            } else {
                startWebActivity(url, activity, false, isOpenBrowser)
            }
        }

        /**
         * 启动H5浏览器
         */
        internal fun startWebActivity(
            url: String,
            activity: Activity,
            normal: Boolean = false,
            isOpenBrowser: Boolean = false
        ) {
            // The same bundle serves both routes below, as navigation arguments or as intent
            // extras.
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putBoolean("key_is_normal", normal)
            bundle.putBoolean("openBrowser", isOpenBrowser)

            // When already inside the web activity, the page is pushed onto its navigation graph
            // in fragment_container instead of stacking another activity.
            if (activity is X5WebViewActivity) {
                activity.findNavController(R.id.fragment_container)
                    .navigate(R.id.webviewFragment, bundle)
            } else {
                val intent = Intent(activity, X5WebViewActivity::class.java)
                intent.putExtras(bundle)
                activity.startActivity(intent)
            }
            // Runs on every route and dismisses the shared dialog if one is set.
            loading?.dismiss()
        }


        /**
         * mrss模块
         */
        fun startMRSSModule(activity: Activity, openBrowser: Boolean = false) {
            // The closure resolves the address inside the coroutine and then calls
            // startWebActivity on the main dispatcher.
            serviceScope.launch(block = ModelCardUtilsCompanionStartMRSSModuleClosure(activity, openBrowser))
        }

        /**
         * 自定义url
         */
        fun getModuleUrl(
            dir: String,
            moduleId: String,
            jsonObject: JSONObject? = null
        ): String {
            // With jsonObject {"a":1}, the suffix is "&pushdata=" plus toBase64 of the UTF-8
            // URL-encoding of {"data":{"a":1}}. With null, the source path is returned alone.
            return getModuleResourceUrl(moduleId) + if (jsonObject == null) {
                ""
            } else {
                val json = JSONObject()
                json.put("data", jsonObject)
                "&pushdata=${URLEncoder.encode(json.toString(), "utf-8").toBase64()}"
            }
        }

        /**
         * 跳转url
         */
        internal fun getModuleUrl(module: ModuleEntity): String {
            //自定义模块
            if (module.type == ModuleType.CUSTOM.type) {
                // CUSTOM modules pick the source path by their directory: "Ext" uses the MZD path
                // and any other value uses the CUSTOM path. Both add busType from extra, so extra
                // "abc" gives "...&busType=abc".
                if (module.getModuleDir(companyDao) == "Ext") {
                    return "${getModuleResourceUrl("MZD")}&busType=${module.extra}"

                } else {
                    return "${getModuleResourceUrl("CUSTOM")}&busType=${module.extra}"
                }
                //新版自定义模块
            } else if (module.type == ModuleType.CUSTOM_NEW.type) {

                // CUSTOM_NEW uses its own type string as the module id for the path.
                return "${getModuleResourceUrl(ModuleType.CUSTOM_NEW.type)}&busType=${module.extra}"
                //默认h5模块
            } else {
                // All other types, NATIVE included, use the module's own code.
                return getModuleResourceUrl(module.code)
            }
        }


        /**
         * 检查模块权限点
         */
        private fun getRightKeys(
            context: Context,
            module: ModuleEntity,
            action: (String) -> Unit
        ) {
            // Launched on the main-dispatcher scope. The closure checks the keys and then runs the
            // outcome on Dispatchers.Main; only the success and fallback outcomes receive action.
            serviceScope.launch(block = ModelCardUtilsCompanionGetRightKeysClosure(module, action, context))
        }

        private fun <T> makeH5PushData(moduleId: String, data: T): String {
            return ""
        }
    }
}
