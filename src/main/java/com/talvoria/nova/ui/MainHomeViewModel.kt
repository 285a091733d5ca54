package com.talvoria.nova.ui

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.app.shared.api.response.GetMyAlertMsgListRecord
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.chat.data.IQAction
import com.talvoria.app.shared.chat.data.IQData
import com.talvoria.app.shared.chat.data.IQResultResponse
import com.talvoria.app.shared.chat.data.MessageData
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.service.AutoClockService
import com.talvoria.app.shared.service.BottomNavigationService
import com.talvoria.app.shared.service.BottomNavigationType
import com.talvoria.app.shared.service.LoginService
import com.talvoria.app.shared.service.ModuleMessageService
import com.talvoria.app.shared.service.MultipleLanguageService
import com.talvoria.app.shared.service.PushService
import com.talvoria.app.shared.service.VersionCheckService
import com.talvoria.app.shared.service.WarningMessageService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.base.TAG
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.config.BottomEntity
import com.talvoria.nova.config.bottomEntitiesMap
import com.talvoria.nova.message.ChatMessageManager
import com.talvoria.nova.message.ClientMessageListener
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class MainHomeViewModel : BaseViewModel() {

    val loggedIn: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>()

    /**
     * 下载链接
     */
    val downloadApkUrl: MutableLiveData<CheckVersionResponse> =
        MutableLiveData<com.talvoria.app.shared.api.response.CheckVersionResponse>()

    val appInfo: AppInfo by inject(AppInfo::class.java)
    val loginService: LoginService by inject(LoginService::class.java)
    val pushService: PushService by inject(PushService::class.java)
    val warningMessageService: WarningMessageService by inject(WarningMessageService::class.java)
    val warningMessage =
        MutableLiveData<List<GetMyAlertMsgListRecord>>()

    private val chatDBService: ChatDBService by inject(ChatDBService::class.java)
    val noticeCountMessage: MutableLiveData<Long> by lazy(MainHomeViewModelNoticeCountMessageClosure2)

    /**
     * 所有模块消息角标总数
     */
    val allCornerMarkNumber: MutableLiveData<Int> = MutableLiveData<Int>()

    /**
     * 底部格局
     */
    val bottomDatas: MutableLiveData<List<BottomEntity?>> =
        MutableLiveData<List<BottomEntity?>>()
    private val bottomService: BottomNavigationService by inject(BottomNavigationService::class.java)
    private val moduleMessageService: ModuleMessageService by inject(
        ModuleMessageService::class.java
    )

    val isOpenNotification: MutableLiveData<Boolean> by lazy(MainHomeViewModelIsOpenNotificationClosure2)

    val isShowPermissionDialog: MutableLiveData<Boolean> by lazy(MainHomeViewModelIsShowPermissionDialogClosure2)

    internal val autoClockService: AutoClockService by inject(AutoClockService::class.java)

    private val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)
    private val companyDao: CompanyDao by inject(CompanyDao::class.java)

    private val multipleLanguageService: MultipleLanguageService by inject(MultipleLanguageService::class.java)

    fun getBottomSetting(context: Context) {
        val packageManager = context.packageManager

        // getPackageName(): Your own package name
        val packageName = context.packageName

        packageManager.getPackageInfo(
            packageName,
            0
        )

        val bottomSetting = bottomService.bottomSetting
        val bottomDestinations = bottomSetting?.filter { it.show }?.mapIndexed { index, bottomModuleModel ->
            val bottomEntity = when (bottomModuleModel.type) {
                BottomNavigationType.WORK -> {
                    workIndex = index
                    bottomEntitiesMap[BottomNavigationType.WORK]
                }
                BottomNavigationType.NOTIFY -> {
                    notifyIndex = index
                    bottomEntitiesMap[BottomNavigationType.NOTIFY]
                }
                else -> {
                    bottomEntitiesMap[bottomModuleModel.type]
                }
            }
            bottomEntity
        }

        bottomDatas.postValue(bottomDestinations)
        viewModelScope.launch {
            multipleLanguageService.sysMultipleLanguage()
            val multipleLanguage = multipleLanguageService.queryMultipleLanguageByKey(bottomEntitiesMap.map { it.value.multipleLanguage.alias })
            NGLog.debug("multipleLanguage", "map=$multipleLanguage")
            // 多语言同步完成后重新生成底部菜单，并替换名称
            val bottomDestinations = bottomSetting?.filter { it.show }?.mapIndexed { index, bottomModuleModel ->
                if (bottomModuleModel.type == BottomNavigationType.WORK) {
                    workIndex = index
                }
                if (bottomModuleModel.type == BottomNavigationType.NOTIFY) {
                    notifyIndex = index
                }
                bottomEntitiesMap[bottomModuleModel.type]?.also {
                    it.name = it.multipleLanguage.getMultipleLanguageFromMap(multipleLanguage)
                }
            }
            bottomDatas.postValue(bottomDestinations)
        }
    }

    var workIndex = -1
        private set
    var notifyIndex = -1
        private set

    fun logout(): MutableLiveData<Boolean> {
        val mutableLiveData = MutableLiveData<Boolean>()
        viewModelScope.launch {
            val logout = loginService.logout()
            if (logout is StatusOr.Success) {
                mutableLiveData.postValue(true)
            } else {
                mutableLiveData.postValue(false)
            }
        }
        return mutableLiveData
    }

    /**
     * 是否需要提示修改密码
     */
    var loginChangePassword = MutableLiveData(false)


    fun getWarningMessageAlert() {
        viewModelScope.launch {
            val myAlertMsgList = warningMessageService.getMyAlertMsgList()
            if (myAlertMsgList is StatusOr.Success && !myAlertMsgList.value.record.isNullOrEmpty()) {
                warningMessage.postValue(myAlertMsgList.value.record)
            }
        }
    }

    fun setWarningMessageRead(phId: String) {
        viewModelScope.launch {
            warningMessageService.updateAlertMsgReadFlg(phId)
        }
    }


    private val chatMessageManager: ChatMessageManager by inject(ChatMessageManager::class.java)

    private val onMessageReceive = object : ClientMessageListener() {
        override fun onIQResultReceive(data: IQData<IQResultResponse>) {
            NGLog.debug("MainViewModel", "onIQResultReceive=${data.action}")
            when (data.action) {
                IQAction.LOGIN -> {
                    loginSuccess.postValue(true)
                }

                else -> {

                }
            }
        }

        override fun onReceiveMessageData(data: MessageData) {
            super.onReceiveMessageData(data)
            queryNoticeMessageCount()
        }
    }

    val loginSuccess: MutableLiveData<Boolean> by lazy(MainHomeViewModelLoginSuccessClosure2)


    fun connect() {
        chatMessageManager.addListener(onMessageReceive)
        chatMessageManager.connect()
    }

    fun reconnect() {
        chatMessageManager.reconnect()
    }

    var versionName = ""

    fun checkVersionHandler(isManualUpdate: Boolean = false) {
        viewModelScope.launch {
            versionCheckService.checkNativeVersion().let {
                if (it is StatusOr.Success) {
                    val version = it.value
                    if (version.newVersion.isNotEmpty() && version.newVersion != versionName && versionCheckService.checkVersionIsNew(version.newVersion, versionName)) {
                        version.downloadAddress += "${appInfo.product}.apk"
                        version.neglectUpdateVersion =
                            if (isManualUpdate) "" else userInfoDao.getNeglectUpdateVersion()
                        downloadApkUrl.postValue(version)
                    } else {
                        downloadApkUrl.postValue(null)
                        if (isManualUpdate) {
                            showToastLiveData.postValue("已经是最新版本")
                        }
                    }
                } else if (it is StatusOr.Error) {
                    downloadApkUrl.postValue(null)
                }
            }
        }
    }

    fun neglectUpdateVersion(version: String) {
        viewModelScope.launch {
            userInfoDao.putNeglectUpdateVersion(version)
        }
    }

    @Deprecated(message = "replace by NGDonwloadManager ")
    private fun downloadApk(url: String) {
    }


    private val versionCheckService: VersionCheckService by inject(VersionCheckService::class.java)

    fun queryNoticeMessageCount() {
        viewModelScope.launch {
            val count: Long = chatDBService.queryAllUnReadMessageCount()
            NGLog.debug(this@MainHomeViewModel.TAG, "unReadCount=$count")
            noticeCountMessage.postValue(count)
        }
    }

    fun updateWorkBadgeNumber() {
        viewModelScope.launch {
            val badgeNumber = moduleMessageService.allBadgeNumber
            allCornerMarkNumber.postValue(badgeNumber)
        }
    }

    fun showIsOpenNotification(context: Context) {
        viewModelScope.launch(block = MainHomeViewModelShowIsOpenNotificationClosure(context, this))
    }

    @JvmName("isShowPermissionDialog_2")
    fun isShowPermissionDialog(): LiveData<Boolean> {
        viewModelScope.launch {
            val boolean = userInfoDao.isShowNoticePermission()
            //如果值为true，弹窗显示
            isShowPermissionDialog.postValue(boolean)
        }
        return isShowPermissionDialog
    }

    fun hiddenPermissionDialog() {
        viewModelScope.launch {
            userInfoDao.putShowNoticePermission(false)
        }
    }

    fun autoClockInSaveLateTime(time: Long) {
        autoClockService.saveLateUntilTime(time)
    }


    fun getNeedAutoClockIn(): LiveData<Boolean> {
        val liveData = MutableLiveData<Boolean>()
        viewModelScope.launch(block = MainHomeViewModelGetNeedAutoClockInClosure(liveData, this))
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        //结束viewModel 断开通信
        Log.w("MainModel", "onCleared")
        chatMessageManager.disconnect()
    }
}
