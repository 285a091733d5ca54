/*
 * Fetches the organisation and project list through OrgService and publishes it, together with a
 * label for the current organisation, through LiveData. It also asks the service to switch the
 * user's organisation or project and reports the outcome. Each request runs in a coroutine on
 * viewModelScope and posts its results, so observers receive them on the main thread. During the
 * list fetch, loading is shown first and hidden at the end whatever the outcome.
 */
package com.talvoria.nova.ui.orgcheck

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.service.OrgService
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.bean.LoadingEntity
import kotlinx.coroutines.launch
import kotlin.Pair
import org.koin.java.KoinJavaComponent.get
import org.koin.java.KoinJavaComponent.inject

open class OrgAndProjCheckViewModel : ViewModel() {
    /**
     * Resolved from Koin when the view model is built; it supplies the fallback name and code when
     * companyDao has no stored organisation.
     */
    private val appInfo = get<AppInfo>(AppInfo::class.java)
    val orgService: OrgService by inject(OrgService::class.java)
    val loading: MutableLiveData<LoadingEntity> by lazy { MutableLiveData<LoadingEntity>() }
    val errorMessage: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val companyDao: CompanyDao by inject(CompanyDao::class.java)

    var orgText = MutableLiveData<String>()

    /**
     * The first value holds the row entities. The second is the stored organisation's key id, or
     * an empty string when getOrgInfo returns null.
     */
    val orgAndProjList: MutableLiveData<Pair<List<OrgProEntity>, String>> by lazy { MutableLiveData() }

    // 切换组织是否成功
    val changeOrgSuccess = MutableLiveData<Boolean>()

    /**
     * Open so that subclasses can replace how the list is loaded.
     */
    open fun getAppOrgAndProj() {
        this@OrgAndProjCheckViewModel.viewModelScope.launch {
            loading.postValue(LoadingEntity("正在获取组织信息", show = true))
            val response = orgService.getOrgAndProjListInfo()
            if (response is StatusOr.Success) {
                val data = response.value.map {OrgProEntity.fromOrgAndProjListInfoResponse(it) }
                val orgInfo = companyDao.getOrgInfo()
                // Example: with no stored organisation, both parts come from appInfo, and orgText
                // becomes name（code） with full-width brackets.
                val orgName = orgInfo?.orgName ?: appInfo.orgName
                val orgCode = orgInfo?.orgCode ?: appInfo.orgCode
                orgText.postValue("${orgName}（${orgCode}）")
                orgAndProjList.postValue(Pair(data, orgInfo?.generateKeyId() ?: ""))
            } else if (response is StatusOr.Error) {
                errorMessage.postValue(response.message)
            }
            // Runs after either branch, so the loading indicator is cleared on both success and
            // error.
            loading.postValue(LoadingEntity("", false))
        }
    }

    /**
     * 切换当前用户的组织或者项目
     */
    fun changeAppOrgOrProj(orgId: String, orgCode: String, orgName: String, projId: String = "") {
        this@OrgAndProjCheckViewModel.viewModelScope.launch {
            val response = orgService.changeOrgAndProj(orgId, orgCode, orgName, projId)
            if (response is StatusOr.Success) {
                // A transport-level Success can still carry a status other than "Success"; then
                // the service's errorMsg is shown and changeOrgSuccess is not posted. This method
                // only ever posts true to changeOrgSuccess.
                if (response.value.status == "Success") {
                    changeOrgSuccess.postValue(true)
                } else {
                    errorMessage.postValue(response.value.errorMsg)
                }
            } else if (response is StatusOr.Error) {
                errorMessage.postValue(response.message)
            }
        }
    }

}
