/*
 * Sends app log entries and slow failed HTTP calls to an Aliyun log store, using temporary
 * credentials fetched through PushApi. Each public logging call goes through guardClient, which
 * launches a coroutine on the main dispatcher and takes a mutex. It then either writes the entry
 * directly or first refreshes credentials when the stored expiration has passed. The first refresh
 * builds the producer config with device tags and creates the client, while later refreshes only
 * reset the security token. A failed fetch sets a flag that stops all further logging.
 */
package com.talvoria.app.shared.log

import android.content.Context
import com.aliyun.sls.android.producer.Log
import com.aliyun.sls.android.producer.LogProducerClient
import com.aliyun.sls.android.producer.LogProducerConfig
import com.aliyun.sls.android.producer.LogProducerResult
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.systemTimeInMillis
import com.talvoria.app.shared.api.PushApi
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.platform.DeviceInfoDao
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AliyunLogImpl(private val context: Context) : AliyunLog, KoinComponent {
    private lateinit var config: LogProducerConfig
    private val pushApi: PushApi by inject()
    private val deviceInfoDao: DeviceInfoDao by inject()
    private val companyDao: CompanyDao by inject()
    private lateinit var client: LogProducerClient
    /**
     * Starts at zero, so the first guarded call always triggers a credential fetch; it is compared
     * against systemTimeInMillis.
     */
    private var expiration: Long = 0L
    /**
     * Once a fetch fails, guardClient and refreshSecurityToken return at once, so nothing more is
     * logged; no shown code clears this flag.
     */
    private var isGetTokenFail: Boolean = false

    private val serviceJob = Job()
    /**
     * Held from before the expiry check until the entry is written, so concurrent calls wait
     * rather than each fetching credentials.
     */
    private val mutex = Mutex()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)

    override fun logHttp(
        url: String,
        method: HttpMethod,
        status: HttpStatusCode,
        requestTime: Long,
        responseTime: Long
    ) {
        val duration = responseTime - requestTime
        // Only non-200 responses with at least 10000 between the timestamps are sent. For example,
        // requestTime 1000 and responseTime 12000 give 11000, which is logged if the status is
        // 404, while a 200 is never logged however slow.
        if (status != HttpStatusCode.OK && duration >= 10000) {
            guardClient {
                val sendLog = Log()
                sendLog.putContent("type", "http")
                sendLog.putContent("url", url)
                sendLog.putContent("method", method.value)
                sendLog.putContent("status", status.value.toString())
                sendLog.putContent("requestTime", "$requestTime")
                sendLog.putContent("responseTime", "$responseTime")
                sendLog.putContent("timeMs", "$duration")
                sendLog.putContent("companyId", companyDao.getEnterpriseInfo()?.companyId)
                client.addLog(sendLog)
            }
        }
    }

    override fun info(message: String) {
        // The single-argument forms send an empty details field.
        info(message, "")
    }

    override fun info(message: String, details: String) {
        log("info", message, details)
    }

    override fun warning(message: String) {
        warning(message, "")
    }

    override fun warning(message: String, details: String) {
        log("warning", message, details)
    }

    fun log(type: String, message: String, details: String) {
        guardClient {
            val sendLog = Log()
            sendLog.putContent("type", type)
            sendLog.putContent("message", message)
            sendLog.putContent("details", details)
            client.addLog(sendLog)
        }
    }

    private fun guardClient(callback: () -> Unit) {
        if (isGetTokenFail) return
        serviceScope.launch {
            mutex.lock()
            // When expired, the lock stays held across the network fetch and is released at the
            // end of refreshSecurityToken, not in this branch.
            if (systemTimeInMillis >= expiration) {
                // the lock is released by refreshSecurityToken
                refreshSecurityToken {
                    callback()
                }
            } else {
                callback()
                mutex.unlock()
            }
        }
    }

    private suspend fun refreshSecurityToken(callback: () -> Unit) {
        if (isGetTokenFail) return
        val result = pushApi.fetchAliyunLogConfig(deviceInfoDao.getDeviceCode())
        if (result is StatusOr.Success) {
            expiration = result.value.credentials.expiration
            // An existing config keeps its endpoint, project, store and tags; only the three
            // credential values change.
            if (::config.isInitialized) {
                config.resetSecurityToken(
                    result.value.credentials.accessKeyId,
                    result.value.credentials.accessKeySecret,
                    result.value.credentials.securityToken
                )
            } else {
                config = LogProducerConfig(
                    context,
                    result.value.endpoint,
                    result.value.logProject,
                    result.value.logStore,
                    result.value.credentials.accessKeyId,
                    result.value.credentials.accessKeySecret,
                    result.value.credentials.securityToken
                ).apply {
                    addTag("deviceId", deviceInfoDao.getDeviceCode())
                    addTag("deviceType", deviceInfoDao.getDeviceType())
                    addTag("package", deviceInfoDao.getPackageName())
                    addTag("manufacturer", deviceInfoDao.getManufacturer())
                    addTag("brand", deviceInfoDao.getBrand())
                    addTag("model", deviceInfoDao.getModel())
                    addTag("version", deviceInfoDao.getVersion())
                    addTag("sdk", deviceInfoDao.getSdk().toString())
                }
            }
            // The client is created once and keeps using the same config object.
            if (!::client.isInitialized) {
                client = LogProducerClient(config, ::logProducerCallback)
            }
            // The pending entry is written only after a successful fetch; on an error it is
            // dropped.
            callback()
        } else if (result is StatusOr.Error) {
            isGetTokenFail = true
            android.util.Log.e("AliyunLog", result.message)
        }
        mutex.unlock()
    }

    private fun logProducerCallback(
        resultCode: Int,
        reqId: String,
        err: String,
        logBytes: Int,
        compressedBytes: Int
    ) {
        // Formats the producer's send result name, request id, error text, and raw and compressed
        // byte counts for the debug log.
        val message = String.format(
            "%s %s %s %s %s",
            LogProducerResult.fromInt(resultCode),
            reqId,
            err,
            logBytes,
            compressedBytes
        )
        android.util.Log.d("AliyunLog", message)
    }
}
