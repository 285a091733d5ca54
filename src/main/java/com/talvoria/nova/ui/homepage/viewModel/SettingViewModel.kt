/*
 * Backs a settings screen: it reads the signed-in user's ids from UserInfoDao, runs cache
 * clearing, logout, staff-info loading and label lookup in viewModelScope, and reports results
 * through LiveData. The services are resolved from Koin on first use. clearCache and logoutAction
 * return a new LiveData on each call, so the caller must observe that returned object. Staff info,
 * toasts and labels go to the shared fields instead.
 */
package com.talvoria.nova.ui.homepage.viewModel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.app.shared.api.response.StaffInfoData
import com.talvoria.app.shared.config.MultipleLanguage
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.LoginService
import com.talvoria.app.shared.service.MultipleLanguageService
import com.talvoria.app.shared.service.StaffInfoService
import com.talvoria.app.shared.service.VersionCheckService
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.utils.NGAppConfigUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class SettingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Each of these Koin delegates resolves its service the first time it is read, not when the
     * ViewModel is created.
     */
    private val loginService: LoginService by inject(LoginService::class.java)
    private val staffInfoService: StaffInfoService by inject(StaffInfoService::class.java)
    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    private val versionCheckService: VersionCheckService by inject(VersionCheckService::class.java)
    private val multipleLanguageService: MultipleLanguageService by inject(MultipleLanguageService::class.java)
    val multipleLanguageLiveData: MutableLiveData<Map<String, String?>> by lazy {
        MutableLiveData()
    }
    private val appInfo: AppInfo by inject(AppInfo::class.java)
    val toastMessage = MutableLiveData<String>()
    val downloadApkUrl = MutableLiveData<CheckVersionResponse>()
    val staffInfoData = MutableLiveData<StaffInfoData>()
    var versionName = ""

    /**
     * Returns an empty string when no HR id is stored. getUserInfoAction skips the remote fetch
     * only when this value is "0".
     */
    val usePhId: String
        get() {
            return userInfoDao.getHrId() ?: ""
        }

    val userName: String
        get() {
            return userInfoDao.getUserName() ?: ""
        }

    /**
     * 清除web缓存
     */
    fun clearCache(mContext: Context): MutableLiveData<String> {
        // The first message is set before the coroutine starts, so an observer sees it at once.
        // The coroutine ends by posting an empty string after a 300 ms pause.
        val clearCacheMessage = MutableLiveData<String>("正在文件清理")
        viewModelScope.launch {
            NGAppConfigUtil.clearWebviewCache(mContext)
            clearCacheMessage.postValue("正在清理网页缓存")
            delay(300)
            clearCacheMessage.postValue("")
        }
        return clearCacheMessage
    }

    fun logoutAction(): MutableLiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()

        viewModelScope.launch {
            loginService.logout()
            // True is posted only after logout returns. If logout throws, nothing is posted.
            liveData.postValue(true)
        }

        return liveData
    }

    fun getUserInfoAction() {
        viewModelScope.launch {
            // Cached staff info is posted first, so the screen fills before the network call. A
            // successful remote result then replaces it.
            val localStaffInfo = staffInfoService.getCurrentUserStaffInfo()
            localStaffInfo?.let {
                staffInfoData.postValue(it)
            }
            if (usePhId == "0") {
                return@launch
            }
            when (val response = staffInfoService.getStaffInfo(usePhId)) {
                is StatusOr.Success -> {
                    // With non-null data, the info is shown and also saved through userInfoDao.
                    // With null data, the server msg is shown in the toast.
                    response.value.data?.let {
                        staffInfoData.postValue(it)
                        userInfoDao.putStaffInfo(it)
                    } ?: let {
                        toastMessage.postValue("获取信息错误(${response.value.msg})")
                    }
                }

                is StatusOr.Error -> {
                    // On an error, the toast appears only when no cached info was found, so cached
                    // data is left on screen without a message.
                    localStaffInfo ?: let{
                        toastMessage.postValue("获取信息错误")
                    }
                }
            }
        }
    }

    fun queryMultipleLanguage() {
        viewModelScope.launch {
            // Requests ten keys in one call and posts the returned map, whose values may be null.
            multipleLanguageLiveData.postValue(
                multipleLanguageService.queryMultipleLanguageByKey(
                    arrayListOf(
                        MultipleLanguage.AppSafety.alias,
                        MultipleLanguage.AppNoticeSetting.alias,
                        MultipleLanguage.AppPersonalization.alias,
                        MultipleLanguage.AppBottomMenuSetting.alias,
                        MultipleLanguage.AppClearCache.alias,
                        MultipleLanguage.AppMultipleLanguage.alias,
                        MultipleLanguage.AppMyFav.alias,
                        MultipleLanguage.AppAbout.alias,
                        MultipleLanguage.AppUpdate.alias,
                        MultipleLanguage.AppShareQrcode.alias
                    )
                )
            )
        }
    }
}
