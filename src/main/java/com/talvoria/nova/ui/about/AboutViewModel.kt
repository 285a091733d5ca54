/*
 * Holds the about screen's shared state: downloadApkUrl carries an update-check response until its
 * dialog is shown, shouldDownloadApk signals that no update exists, and the fragment writes
 * versionName from package info.
 */
package com.talvoria.nova.ui.about

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.nova.bean.AppInfo
import org.koin.java.KoinJavaComponent

class AboutViewModel(application: Application) : AndroidViewModel(application) {
    val downloadApkUrl: MutableLiveData<CheckVersionResponse?> = MutableLiveData<CheckVersionResponse?>()

    val shouldDownloadApk: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val appInfo: AppInfo by KoinJavaComponent.inject(AppInfo::class.java)
    var versionName: String = ""
}
