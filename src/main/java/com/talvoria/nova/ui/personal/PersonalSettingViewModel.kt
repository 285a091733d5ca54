/*
 * Exposes personal preferences kept by the injected UserInfoDao to the UI: a cached
 * PersonalSettingInfo snapshot plus flags for saving photos and videos locally. getSetting must
 * run before setSetting or any read of info.
 */
package com.talvoria.nova.ui.personal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.domain.MEADefaultTab
import com.talvoria.app.shared.domain.MEAHistorySort
import com.talvoria.app.shared.domain.MEAStatus
import com.talvoria.app.shared.domain.PersonalSettingInfo
import kotlin.properties.Delegates
import org.koin.java.KoinJavaComponent

class PersonalSettingViewModel(application: Application) : AndroidViewModel(application) {

    private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)

    /**
     * Delegates.notNull throws IllegalStateException if this is read before getSetting or
     * setSetting assigns it.
     */
    var info: PersonalSettingInfo by Delegates.notNull()
        private set

    /**
     * Read from the DAO on every access, so it is never stale.
     */
    val saveImageSaveSetting: Boolean get() = userInfoDao.photoSaveLocalSetting

    val saveVideoSaveSetting: Boolean get() = userInfoDao.videoSaveLocalSetting

    fun getSetting(): PersonalSettingInfo {
        info = userInfoDao.personalSetting
        return info
    }

    /**
     * Omitted arguments reuse the cached values, so calling setSetting(autoLoad = false) changes
     * only that field before the whole snapshot is stored.
     */
    fun setSetting(defaultTab: MEADefaultTab = info.defaultTab, historySort: MEAHistorySort = info.historySort, status: MEAStatus = info.status, autoLoad: Boolean = info.autoLoad) {
        info = PersonalSettingInfo(defaultTab, historySort, status, autoLoad)
        userInfoDao.putPersonalSetting(info)
    }

    fun setSaveImageSetting(saveLocal: Boolean = true){
        userInfoDao.putPhotoSaveLocalSetting(saveLocal)
    }

    fun setSaveVideoSetting(saveLocal: Boolean = true){
        userInfoDao.putVideoSaveLocalSetting(saveLocal)
    }


}
