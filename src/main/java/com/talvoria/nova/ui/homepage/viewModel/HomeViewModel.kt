/*
 * Backs a home screen by fetching module sets, news, notices, shared knowledge, reports and badge
 * counts from injected services, and publishing each result through its own LiveData for the view
 * to observe. Most loaders launch a coroutine in viewModelScope, so their work is cancelled when
 * the view model is cleared, and they publish results with postValue. serverAppModuleSet drives
 * the loading state: it sets showLoadingLiveData, refreshes unread module messages, then asks for
 * the local module configuration. Several fetches post nothing on error, so the previous LiveData
 * value stays in place, while getReportData posts an empty list on failure.
 */
package com.talvoria.nova.ui.homepage.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.log.AliyunLog
import com.talvoria.app.shared.service.InformListService
import com.talvoria.app.shared.service.KnowledgeShareService
import com.talvoria.app.shared.service.ModuleMessageService
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.app.shared.service.ReportDataService
import com.talvoria.app.shared.service.RssService
import com.talvoria.app.shared.service.VersionAdapterFactoryService
import com.talvoria.nova.base.BaseViewModel
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.bean.ListCardEntity
import com.talvoria.nova.bean.toListCardEntity
import com.talvoria.nova.utils.ModelCardUtils
import com.talvoria.nova.utils.ModuleCombination
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

open class HomeViewModel : BaseViewModel() {
    var default = false
    /**
     * The list LiveData fields here are only posted cards already converted with toListCardEntity,
     * not raw service models.
     */
    val newsData = MutableLiveData<List<ListCardEntity>>()
    val bulletinDatas = MutableLiveData<List<ListCardEntity>>()
    val shareDatas = MutableLiveData<List<ListCardEntity>>()
    val reportData = MutableLiveData<List<String>>()
    val rssData = MutableLiveData<String>()
    val rcData = MutableLiveData<String>()
    val mPdbData = MutableLiveData<String>()
    val mwaData = MutableLiveData<String>()
    val pwData = MutableLiveData<String>()
    val moduleCombination = MutableLiveData<List<ModuleCombination>>()
    val errorMessage = MutableLiveData<String>()
    /**
     * Services are resolved lazily through Koin on first access, not when the view model is
     * constructed.
     */
    private val appInfo: AppInfo by inject(AppInfo::class.java)
    val allCornerMarkNumber = MutableLiveData<Int>()

    private val chatDBService: ChatDBService by inject(ChatDBService::class.java)
    val companyDao: CompanyDao by inject(CompanyDao::class.java)
    val userInfoDao: UserInfoDao by inject(UserInfoDao::class.java)

    /**
     * 是否是Mi8产品
     */

    val isMi8Product: Boolean get() = companyDao.enterpriseInfo?.product == "mi8"
    private val moduleService: ModuleService by inject(ModuleService::class.java)
    private val informListService: InformListService by inject(InformListService::class.java)
    private val knowledgeShareService: KnowledgeShareService by inject(KnowledgeShareService::class.java)
    private val reportDataService: ReportDataService by inject(ReportDataService::class.java)
    private val rssService: RssService by inject(RssService::class.java)
    private val moduleMessageService: ModuleMessageService by inject(ModuleMessageService::class.java)
    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject(VersionAdapterFactoryService::class.java)

    val log: AliyunLog by inject(AliyunLog::class.java)

    /**
     * Starts as an empty string, so bound views have a value before initOrgAndCompanyData posts
     * one.
     */
    var orgText: MutableLiveData<String> = MutableLiveData("")
    val companyName = MutableLiveData<String>("")

    fun serverAppModuleSet() {
        viewModelScope.launch {
            // For example, a current list of size 1 shows the spinner, while a list of size 3
            // skips it.
            if (moduleCombination.value.isNullOrEmpty() || moduleCombination.value!!.size < 2) { //如果当前显示的组合模块小于2个，显示加载中
                showLoadingLiveData.postValue(true)
            }
            // Only a successful module set fetch goes on to unread messages and the local config;
            // any other result just hides the loading indicator.
            val result = moduleService.getServerModuleSet()
            when (result) {
                is StatusOr.Success -> {
                    // The first call takes no arguments. When its value is non-empty, that value
                    // is passed back to the overload taking it; an empty value skips the second
                    // call.
                    val or = moduleMessageService.getModuleUnReadMessage()
                    when (or) {
                        is StatusOr.Success -> {
                            val mId = or.value
                            if (mId.isNotEmpty()) {
                                moduleMessageService.getModuleUnReadMessage(mId)
                            }
                        }
                        is StatusOr.Error -> {
                            moduleMessageService.getModuleUnReadMessage()
                        }
                    }
                    // Runs only after the unread-message calls have returned in this coroutine,
                    // then clears the loading flag.
                    getLocalModuleConfig()
                    showLoadingLiveData.postValue(false)
                }
                else -> {
                    showLoadingLiveData.postValue(false)

                }
            }

        }
    }

    /**
     * forceRefresh is passed through unchanged; the work is delegated to loadLocalModuleConfig,
     * which also receives this view model.
     */
    fun getLocalModuleConfig(forceRefresh: Boolean = false) {
        viewModelScope.launch {
            loadLocalModuleConfig(forceRefresh, this@HomeViewModel)
        }
    }

    fun getNewsData() {
        viewModelScope.launch {
            val or = informListService.getNewsInformList()
            when (or) {
                is StatusOr.Success -> {
                    val b = or.value
                    // Each item is mapped to a card in order; on error nothing is posted, so
                    // observers keep the last news list.
                    newsData.postValue(b.map { it.toListCardEntity() })
                }
                is StatusOr.Error -> {

                }
            }
        }
    }

    fun getNoticeData() {
        viewModelScope.launch {
            val or = informListService.getNoticeInformList()
            when (or) {
                is StatusOr.Success -> {
                    val b = or.value
                    // Mirrors getNewsData for notices; an error also leaves bulletinDatas
                    // untouched.
                    bulletinDatas.postValue(b.map { it.toListCardEntity() })
                }
                is StatusOr.Error -> {

                }
            }
        }
    }

    fun getShareData() {
        viewModelScope.launch {
            val or = knowledgeShareService.getKnowledgeShareList(3, "", "", 0, 4)
            when (or) {
                is StatusOr.Success -> {
                    val b = or.value
                    // An empty results list posts nothing, so an earlier share list stays in
                    // place.
                    if (b.results.isNotEmpty()) {
                        shareDatas.postValue(b.results.map { it.toListCardEntity() })
                    }
                }
                is StatusOr.Error -> {

                }
            }
        }
    }

    fun getRssData() {
        viewModelScope.launch {
            // The address returned for argument 1 is posted as is, with no success or error check.
            rssData.postValue(rssService.getRssAddress(1))
        }
    }

    fun getRcData() {
        // This and the next two card loaders post the resource URL for a fixed card key at once,
        // without a coroutine.
        rcData.postValue(ModelCardUtils.getModuleResourceUrl("MRCBussCard"))
    }

    fun getMPDBBussData() {
        mPdbData.postValue(ModelCardUtils.getModuleResourceUrl("MPDBBussCard"))
    }

    fun getMWABussData() {
        mwaData.postValue(ModelCardUtils.getModuleResourceUrl("MWABussCard"))
    }

    fun getPWBussData() {
        // Servers that pass the 6.5.1 check get the ngweb portal-design path; older ones get the
        // portal path. Both put the user's access token in the key parameter after the hash.
        if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5_1)) {
            pwData.postValue("${companyDao.productAddress}/ngweb/portaldesign/index.html#/appWindows/preview?key=${userInfoDao.accessToken}")
        } else {
            pwData.postValue("${companyDao.productAddress}/portal/index.html#/appWindows/preview?key=${userInfoDao.accessToken}")
        }
    }

    fun getReportData() {
        viewModelScope.launch {
            val or = reportDataService.getReportData()
            when (or) {
                is StatusOr.Success -> {
                    val b = or.value
                    if (b.isNotEmpty()) {
                        // Each report contributes its sheets value, one string per report, so two
                        // reports yield a two-element list.
                        reportData.postValue(b.map { it.sheets })
                    } else {
                        // An empty success and a failure both post an empty list, so observers
                        // receive a value in either case.
                        reportData.postValue(emptyList())
                    }
                }
                is StatusOr.Error -> {
                    reportData.postValue(emptyList())
                }
            }
        }
    }

     fun updateBadgeNumber() {
        viewModelScope.launch {
            // The total from the message service is posted unchanged as the overall corner mark
            // count.
            val allBadgeNumber = moduleMessageService.getAllBadgeNumber()
            allCornerMarkNumber.postValue(allBadgeNumber)
        }
    }

    fun handleChromeVersion(userAgent: String) {
        viewModelScope.launch {
            // The check is delegated to runChromeVersionCheck, given the raw user agent and this
            // view model.
            runChromeVersionCheck(userAgent, this@HomeViewModel)
        }
    }

    /**
     * Open so that subclasses can build the organisation and company labels differently.
     */
    open fun initOrgAndCompanyData() {
        // Uses full-width parentheses; for example, orgName "Sales" and orgCode "S01" give
        // "Sales（S01）".
        orgText.postValue(appInfo.orgName + "（" + appInfo.orgCode + "）")
        companyName.postValue(appInfo.enterpriseName)
    }
}
