/*
 * Downloads an app package through the system DownloadManager in a started service and posts its
 * progress on the app event bus. onStartCommand reads the URL and flags from the intent.
 * startDownloadUrl then looks up the download id stored under the URL's MD5 and either reuses that
 * download or starts a new one through downloadByDownloadManager. downloading polls
 * DownloadManager about every half second and posts a DownloadingData snapshot each time. When the
 * download fails it retries once with the plain URL; it ends by calling handleDownloadResult,
 * which stops the service. onDestroy cancels all coroutines.
 */
package com.talvoria.nova.service

import android.app.DownloadManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.widget.Toast

import com.talvoria.app.shared.toMD5
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.nova.base.getTAG
import com.talvoria.nova.message.NGMessage
import com.talvoria.nova.utils.GetRealPath
import com.talvoria.nova.utils.PermissionUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicReference

import org.koin.java.KoinJavaComponent.inject

// 通知的id
const val DOWNLOAD_NOTICE_ID: Int = 256
/**
 * Intent extra keys for the URL, the force-update flag and the Wi-Fi-only flag; onStartCommand
 * reads these same strings as literals.
 */
const val DOWNLOAD_URL = "url"
const val IS_FORCE_UPDATE = "is_force_download"
const val WIFI_DOWNLOAD_ONLY = "wifi_download_only"

/**
 * Keeps one active download id at a time in downloadId, which is shared by the IO coroutines and
 * the main-thread calls.
 */
class NGDownloadService : Service() {

    /**
     * Persists a mapping from the MD5 of the requested URL to a DownloadManager id, so a later
     * start can pick up an earlier download.
     */
    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    /**
     * Id of the current DownloadManager task; -1 until a task is known, and reset to -1 in
     * onDestroy.
     */
    var downloadId: Long = -1
    /**
     * Copied into every DownloadingData posted by downloading, so listeners can tell whether the
     * update is forced.
     */
    private var isForceUpdate = false
    override fun onBind(intent: Intent?): IBinder? = null
    /**
     * Runs the DAO lookups and the polling loop off the main thread; onDestroy cancels it.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO)
    /**
     * Missing extras fall back to no URL, Wi-Fi-only false and force-update false; a null URL
     * makes startDownloadUrl return without doing anything.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url =  intent?.getStringExtra("url")
        val onlyWifiDownload =  intent?.getBooleanExtra("wifi_download_only",false)?:false
        isForceUpdate =  intent?.getBooleanExtra("is_force_download",false)?:false
        startDownloadUrl(url, onlyWifiDownload)
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Holds only the most recently launched polling loop; serviceScope.cancel in onDestroy also
     * stops any earlier ones.
     */
    private var job: Job? = null

    /**
     * Decides between reusing a known download and starting a new one; the ABI flag is false only
     * for the retry made after a per-ABI download fails.
     */
    private fun startDownloadUrl(
        url: String?,
        onlyWIfiDownload: Boolean = true,
        isNeedDownloadByAbis: Boolean = true
    ) {
        // Without external storage permission a toast is shown and no download starts.
        if (!PermissionUtil.checkPermissions(this, PermissionUtil.getExternalPermessions())) {
            Toast.makeText(
                applicationContext,
                "请确认是否有应用读写外部存储权限",
                Toast.LENGTH_SHORT
            )
                .show()
            return
        }
        if (url == null) return
        // Any URL containing "http" passes, so both http and https are accepted.
        if (!url.contains("http")) {
            Toast.makeText(applicationContext, "下载url地址错误", Toast.LENGTH_SHORT).show()
            return
        }
        val downLoadManager =
            application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        serviceScope.launch {
            // The key is the MD5 of the URL as passed in, before any ABI suffix, so per-ABI and
            // full-package downloads share one stored id.
            val downloadPath = userInfoDao.getDownloadPath(url.toMD5())
            // A stored value of 0 is treated as no earlier download, and the code goes straight to
            // a new request.
            if (downloadPath != 0L) {
                downloadId = downloadPath
                NGLog.debug(getTAG(), "已经下载的下载id=$downloadPath")
                // A null result (no row or a query error) skips the status check and starts a new
                // download.
                val downloadingData = queryFileName(downloadPath)
                downloadingData?.apply {
                    NGLog.debug(getTAG(), "已经下载的下载id=$downloadPath status=$status totalSize=$contentLength currentSize=$bytesSentTotal")
                    val ngMessage = NGMessage<DownloadingData>("download_msg")
                    when (status) {
                        // A pending download is left alone: no new request is made and no polling
                        // starts.
                        DownloadManager.STATUS_PENDING -> {
                            return@launch
                        }
                        // Re-attaches a polling loop to the running download, with per-ABI retry
                        // enabled.
                        DownloadManager.STATUS_RUNNING -> {
                            downloading(url, true, onlyWIfiDownload)
                            return@launch
                        }
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            val downloadUri = downLoadManager.getUriForDownloadedFile(downloadPath)
                            val filePath = GetRealPath.getFileAbsolutePath(
                                applicationContext,
                                downloadUri
                            )
                            NGLog.debug(getTAG(), "已经下载成功,直接提示安装,${downloadUri.path} $filePath")
                            // An empty path falls through to a fresh download instead of reporting
                            // success.
                            if (filePath.isNotEmpty()) {
                                nativeUri = downloadUri
                                ngMessage.data = this
                                withContext(Dispatchers.Main) {
                                    sendDownloadMessage(ngMessage)
                                }
                                return@launch
                            }
                        }
                        // Falls through to enqueue a new request after the status check.
                        DownloadManager.STATUS_FAILED -> {
                            NGLog.debug(getTAG(), "下载失败，尝试重新下载")
                        }
                        else -> {

                            // Paused or any other status also falls through to a new download.
                            NGLog.debug(getTAG(), "正在下载，或者其他状态,status=$status")
                        }
                    }
                }
            }
            // Reached whenever no earlier download was reused; the new request is made on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                startDownloadUrlOnMain(
                    this@NGDownloadService,
                    url,
                    onlyWIfiDownload,
                    isNeedDownloadByAbis
                )
            }
        }
    }


    /**
     * Adds the ABI suffix to the URL, enqueues the request and starts polling under the original
     * URL.
     */
    fun downloadByDownloadManager(
        url: String,
        isOnlyWIfiDownload: Boolean = false,
        isNeedDownloadByAbis: Boolean = true
    ) {
        var downloadUrl = url
        val abis = Build.SUPPORTED_ABIS
        if (isNeedDownloadByAbis) {
            downloadUrl = if (abis.isNotEmpty()) {
                downloadUrl.replace(".apk", "-${abis[0]}.apk")
            } else {
                downloadUrl
            }
        }
        // Takes the text after the last slash as the saved file name, e.g. "app-arm64-v8a.apk"; a
        // URL with no slash gives an empty name.
        val destinationFileName =
            if (downloadUrl.contains("/")) downloadUrl.substring(
                downloadUrl.lastIndexOf("/") + 1,
                downloadUrl.length
            ) else ""
        NGLog.debug(getTAG(), "downloadUrl=$downloadUrl")
        val downLoadManager =
            application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(downloadUrl))
        //设置下载存放的文件路径
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            destinationFileName
        )
        request.apply {
            setTitle("正在下载")
            setDescription("下载中")
            // Wi-Fi only allows NETWORK_WIFI; otherwise mobile and Wi-Fi are both allowed.
            setAllowedNetworkTypes(if (isOnlyWIfiDownload) DownloadManager.Request.NETWORK_WIFI else DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
            setVisibleInDownloadsUi(false)
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }
        downloadId = downLoadManager.enqueue(request);
        // Passes the unsuffixed url so the stored key and any retry use the original address.
        downloading(url, isNeedDownloadByAbis, isOnlyWIfiDownload)
    }

    /**
     * Polls the task in downloadId until the service is destroyed or a per-ABI failure hands over
     * to a retry.
     */
    private fun downloading(
        url: String,
        isNeedDownloadByAbis: Boolean = false,
        isOnlyWIfiDownload: Boolean = false
    ) {
        val downLoadManager =
            application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        job = serviceScope.launch {
            // Records the id under the URL hash so that a later onStartCommand can find this
            // download again.
            userInfoDao.putDownloadPath(url.toMD5(), downloadId)
            while (true) {
                val downloadingData = queryFileName(downloadId)
                // Result code for handleDownloadResult: 0 keeps polling, 1 removes the task and
                // stops the service, and 2 stops the service but keeps the file.
                var isDownloadSuccessful = 0 //0 未下载成功 1下载失败 2下载完成
                downloadingData?.apply {
                    val ngMessage = NGMessage<DownloadingData>("download_msg")
                    NGLog.debug(getTAG(), "status=$status")
                    when (status) {
                        // A paused download is given 5 seconds and then treated as a failure (code
                        // 1).
                        DownloadManager.STATUS_PAUSED -> {
                            delay(5 * 1000)
                            isDownloadSuccessful = 1
                        }
                        DownloadManager.STATUS_PENDING -> {
                            delay(3000)
                        }
                        // Stores the content URI on the snapshot so listeners can open the
                        // finished file.
                        DownloadManager.STATUS_SUCCESSFUL -> {
                            val downloadUri = downLoadManager.getUriForDownloadedFile(downloadId)
                            nativeUri = downloadUri
                            isDownloadSuccessful = 2
                        }
                        DownloadManager.STATUS_FAILED -> {
                            // The second failure, after the plain-URL retry, ends with code 1; the
                            // first failure of a per-ABI download restarts with the ABI flag off.
                            if (!isNeedDownloadByAbis) {
                                isDownloadSuccessful = 1
                                isNeedDownloadFullApk = false
                            } else {
                                isNeedDownloadFullApk = true
                                startDownloadUrl(url, isOnlyWIfiDownload, false)
                            }
                        }
                    }
                    // Fills in the snapshot fields that queryFileName does not know before posting
                    // it.
                    isForceUpdate = this@NGDownloadService.isForceUpdate
                    this.url = url
                    isOnlyWifiDownload = isOnlyWIfiDownload
                    ngMessage.data = this
                    withContext(Dispatchers.Main) {
                        sendDownloadMessage(ngMessage)
                    }
                    // After handing over to the plain-URL retry, this loop ends so that only the
                    // new task's loop keeps polling.
                    if (status == DownloadManager.STATUS_FAILED && isNeedDownloadByAbis) return@launch
                }
                // Sets the poll interval, plus any 3- or 5-second waits above.
                delay(500)
                // handleDownloadResult calls stopSelf; onDestroy then cancels the scope, which
                // ends this loop.
                if (isDownloadSuccessful != 0) {
                    withContext(Dispatchers.Main) {
                        handleDownloadResult(
                            isDownloadSuccessful,
                            downLoadManager,
                            this@NGDownloadService
                        )
                    }
                }
            }
        }
    }

    /** 发送下载状态信息 */
    private suspend fun CoroutineScope.sendDownloadMessage(ngMessage: NGMessage<DownloadingData>) =
        NGDownloadServiceDownloadingClosure1x1x1(ngMessage)(this)

    /**
     * Switches the new-download request onto the calling scope by invoking a closure that wraps
     * downloadByDownloadManager.
     */
    private suspend fun CoroutineScope.startDownloadUrlOnMain(service: NGDownloadService, url: String, wifiDownloadOnly: Boolean, isNeedDownloadByAbis: Boolean) =
        NGDownloadServiceStartDownloadUrlClosure1x1x2(service, url, wifiDownloadOnly, isNeedDownloadByAbis)(this)

    /** 下载结束（1失败 2完成）：失败时移除下载任务，并停止服务 */
    private suspend fun CoroutineScope.handleDownloadResult(result: Int, downloadManager: DownloadManager, service: NGDownloadService) =
        NGDownloadServiceDownloadingClosure1x2(AtomicReference(result), downloadManager, service)(this)

    /**
     * Reads bytes so far, total bytes and status for one id; the cursor is closed on every path.
     */
    private fun queryFileName(id: Long): DownloadingData? {
        val downLoadManager =
            application.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val query = DownloadManager.Query().setFilterById(id)
        val cursor = downLoadManager.query(query)

        try {
            if (cursor.moveToFirst()) {
                val cumulativeBytes =
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                val totalBytes =
                    cursor.getString(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                val statusIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)
                // The value named reason here is the COLUMN_STATUS value, and it defaults to 0
                // when null; it becomes the snapshot's status.
                val reason = (if (cursor.isNull(statusIndex)) null else cursor.getInt(statusIndex))
                        ?: 0
                // A null byte column makes toLong throw; the catch below logs it and the method
                // returns null.
                return DownloadingData(cumulativeBytes.toLong(), totalBytes.toLong(), reason)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
        }
        // Reached when no row matches the id or the read failed.
        return null
    }

    private val noticeManager: NotificationManager
        get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Cancels polling, forgets the current id and clears notification 256, the value of
     * DOWNLOAD_NOTICE_ID.
     */
    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
        serviceScope.cancel()
        downloadId = -1
        noticeManager.cancel(256)
    }

    private fun createNotificationChannel(channelId: String, channelName: String): String {
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        channel.lightColor = Color.BLUE
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        noticeManager.createNotificationChannel(channel)
        return channelId
    }
}
