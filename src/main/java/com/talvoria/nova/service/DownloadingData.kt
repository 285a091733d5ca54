/*
 * Holds mutable download state: a byte counter against contentLength, an integer status, target
 * Uri or URL, and flags.
 */
package com.talvoria.nova.service

import android.net.Uri

data class DownloadingData(
    var bytesSentTotal: Long,
    var contentLength: Long,
    var status: Int,
    var nativeUri: Uri? = null,
    var url: String? = null,
    var isNeedDownloadFullApk: Boolean = true,
    var isOnlyWifiDownload: Boolean = false,
    var isForceUpdate: Boolean = false
)
