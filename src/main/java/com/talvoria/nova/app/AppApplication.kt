/*
 * Sets up the application process: onCreate builds three Koin modules from the closure objects and
 * starts Koin through initKoin. initKoin receives AES and system-behavior implementations plus a
 * log implementation. initSdk and autoAgreeAgreement are not called here, so other code must call
 * them after onCreate. autoAgreeAgreement resolves a Koin dependency, so it needs Koin to be
 * running already. initSdk only does its work in the main process, which getCurrentProcessName
 * detects by name.
 */
package com.talvoria.nova.app

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Process
import com.hihonor.push.sdk.HonorPushClient
import com.hikvision.hatomplayer.HatomPlayerSDK
import com.huawei.hms.push.HmsMessaging
import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.SystemBehavior
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.initKoin
import com.talvoria.app.shared.log.AliyunLogImpl
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.security.AESImplement
import com.talvoria.nova.security.SystemBehaviorImplement
import com.talvoria.nova.utils.MediaLoader
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.EmojiProvider
import com.vanniktech.emoji.emoji.EmojiCategory
import com.vanniktech.emoji.ios.category.SmileysAndPeopleCategory
import com.yanzhenjie.album.Album
import com.yanzhenjie.album.AlbumConfig
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.logger.Level
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent
import java.util.Locale

/**
 * 自定义appApplication
 *
 *
 */
open class AppApplication : Application() {

    companion object {
        private const val times = 0
        /**
         * Shared by the whole process through the companion; nothing here assigns it, so it stays
         * null until other code sets it, and readers must handle null.
         */
        var typeFace: Typeface? = null
    }

    /**
     * Assigned in onCreate; reading it earlier, for example from a subclass, throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var systemBehavior: SystemBehavior


    override fun onCreate() {
        super.onCreate()
        // The three modules take their definitions from closure objects, such as the plugin
        // factories that follow, and are all registered in a single modules() call below.
        val migrationModule = module(moduleDeclaration = AppApplicationOnCreateMigrationModuleClosure)
        val serviceModule = module(moduleDeclaration = AppApplicationOnCreateServiceModuleClosure)
        val jsPluginModule = module(moduleDeclaration = AppApplicationOnCreateJsPluginModuleClosure)

        // Must be assigned before initKoin because the same instance is passed into it.
        systemBehavior = SystemBehaviorImplement(applicationContext)
        val aes: Aes = AESImplement()
        initKoin(aes, systemBehavior, AliyunLogImpl(applicationContext), "mc") {
            // Level.NONE turns off Koin's own logging for this container.
            androidLogger(Level.NONE)
            androidContext(this@AppApplication)
            modules(migrationModule, serviceModule, jsPluginModule)
        }
    }

    fun initSdk() {
        val progressName = getCurrentProcessName()
        NGLog.debug(getTAG(this), "progressName=$progressName")
        // The main process has the same name as the package, so helper processes skip all SDK
        // setup. A null name never matches, so nothing is set up in that case either.
        if (packageName == progressName) {
            // Honor push is only initialized on devices that report support; otherwise the result
            // is just logged.
            if (HonorPushClient.getInstance().checkSupportHonorPush(applicationContext)) {
                HonorPushClient.getInstance().init(applicationContext, true)
            } else {
                NGLog.debug("NGHonorPush", "isSupportHonorPush=false")
            }

            Album.initialize(
                AlbumConfig.newBuilder(this)
                    .setAlbumLoader(MediaLoader())
                    .setLocale(Locale.getDefault())
                    .build()
            )

            HmsMessaging.getInstance(this).isAutoInitEnabled = true

            val appKey: String = ""
            HatomPlayerSDK.init(this, appKey, true)
            UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "default");

            EmojiManager.install(CustomEmojiProvider())
            // Both callbacks only log the X5 init state; no other code here waits for them.
            QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
                override fun onCoreInitFinished() {
                    val control = QbSdk.getIsInitX5Environment()
                    NGLog.debug(
                        getTAG(this@AppApplication),
                        "onCoreInitFinished getIsInitX5Environment=$control"
                    )
                }

                override fun onViewInitFinished(p0: Boolean) {
                    val control = QbSdk.getIsInitX5Environment()
                    NGLog.debug(
                        getTAG(this@AppApplication),
                        "onCoreInitFinished onViewInitFinished=$p0  getIsInitX5Environment=$control "
                    )
                }
            })
            QbSdk.setDownloadWithoutWifi(true)//非wifi条件下允许下载X5内核
        }
    }

    /**
     * On API 28 and later this uses Application.getProcessName. Older versions scan the running
     * processes for this pid and return null when the list is null or has no match.
     */
    private fun getCurrentProcessName(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName()
        } else {
            val pid = Process.myPid()
            val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val processList = am.runningAppProcesses
                ?: return null
            for (appProcess in processList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
            return null
        }
    }

    fun autoAgreeAgreement() {
        // The delegate is lazy, so UserInfoDao is resolved on its first use on the next line, and
        // that fails if Koin has not been started.
        val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
        userInfoDao.putUserAgreement(true)
    }


    /**
     * Exposes a single category, so the emoji picker shows only smileys and people.
     */
    class CustomEmojiProvider : EmojiProvider {
        override fun getCategories(): Array<EmojiCategory> =
            arrayOf(SmileysAndPeopleCategory())
    }


}
