/*
 * Backs the message settings screen. It loads and saves per-type instant alert switches through
 * ModuleSettingService, keeps the overall notification switch in UserInfoDao, and fetches two
 * translated labels. Each operation posts its outcome to its own LiveData, so the screen observes
 * results instead of awaiting calls.
 */
package com.talvoria.nova.ui.messagesetting

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.MessageSettingListRequest
import com.talvoria.app.shared.api.response.MessageSettingListResponse
import com.talvoria.app.shared.api.response.MessageSettingSaveResponse
import com.talvoria.app.shared.api.response.Record
import com.talvoria.app.shared.config.MultipleLanguage
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.ModuleSettingService
import com.talvoria.app.shared.service.MultipleLanguageService
import com.talvoria.nova.utils.NotificationUtils
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 消息设置：各类消息的即时提醒开关（ModuleSettingService）与新消息通知总开关（本地保存）
 */
class MessageSettingModel : ViewModel() {
    /**
     * Services are injected lazily, so Koin is first consulted on first use rather than when the
     * view model is constructed.
     */
    private val moduleSettingService by KoinJavaComponent.inject<ModuleSettingService>(ModuleSettingService::class.java)
    private val multipleLanguageService by KoinJavaComponent.inject<MultipleLanguageService>(MultipleLanguageService::class.java)
    private val userInfoDao by KoinJavaComponent.inject<UserInfoDao>(UserInfoDao::class.java)

    val mMessageSettingListBean = MutableLiveData<MessageSettingListResponse>()
    val mSaveSuccess = MutableLiveData<MessageSettingSaveResponse>()
    val multipleLanguageLiveData = MutableLiveData<Map<String, String?>>()
    private val openNotificationSetting = MutableLiveData<Boolean>()

    /**
     * Only a success is posted; a failed load leaves mMessageSettingListBean unchanged and shows
     * nothing to the user.
     */
    fun getInstantList(request: MessageSettingListRequest) {
        viewModelScope.launch {
            val result = moduleSettingService.getInstantList(request)
            if (result is StatusOr.Success) mMessageSettingListBean.postValue(result.value)
        }
    }

    /**
     * Both outcomes reach mSaveSuccess. A failure is wrapped as a response carrying the error
     * message and "failed", so one observer handles success and error alike.
     */
    fun saveInstantList(record: List<Record>) {
        viewModelScope.launch {
            when (val result = moduleSettingService.saveInstantList(record)) {
                is StatusOr.Success -> mSaveSuccess.postValue(result.value)
                is StatusOr.Error -> mSaveSuccess.postValue(MessageSettingSaveResponse(result.message, "failed"))
            }
        }
    }

    /** 通知总开关：本地设置开启且系统允许通知 */
    fun showNotificationSetting(context: Context) {
        // Posts true only when the stored switch is on and the system also allows notifications. A
        // user who disabled notifications in system settings therefore sees the switch off.
        openNotificationSetting.postValue(userInfoDao.notificationSetting && NotificationUtils.isNotificationEnable(context))
    }

    /**
     * Exposes the switch state read-only, so only showNotificationSetting can change it.
     */
    fun isOpenNotificationSetting(): LiveData<Boolean> = openNotificationSetting

    fun setNotificationSetting(isOpen: Boolean) {
        // Writes only the locally stored switch; the system notification permission is untouched.
        userInfoDao.putNotificationSetting(isOpen)
    }

    fun queryMultipleLanguage() {
        viewModelScope.launch {
            // Posts a map keyed by the two aliases, for the notice setting label and the message
            // notice label.
            multipleLanguageLiveData.postValue(
                multipleLanguageService.queryMultipleLanguageByKey(
                    arrayListOf(MultipleLanguage.AppNoticeSetting.alias, MultipleLanguage.AppMessageNotice.alias)
                )
            )
        }
    }
}
