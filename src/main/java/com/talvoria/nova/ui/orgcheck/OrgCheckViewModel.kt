/*
 * Holds the org picker's state: the current-org label built from AppInfo, the org list for one
 * node, and a flag for a successful org change. Both calls run in viewModelScope and post their
 * results through LiveData, so the fragment only observes them.
 */
package com.talvoria.nova.ui.orgcheck

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.OrgChangeResponse
import com.talvoria.app.shared.api.response.OrgListInfoResponse
import com.talvoria.app.shared.api.response.SingleOrgInfo
import com.talvoria.app.shared.service.OrgService
import com.talvoria.nova.bean.AppInfo
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class OrgCheckViewModel : ViewModel() {
    //appInfo
    private val appInfo: AppInfo = KoinJavaComponent.get(AppInfo::class.java)

    val orgService: OrgService by KoinJavaComponent.inject(OrgService::class.java)

    //org info currently use
    var orgText: MutableLiveData<String> =
        MutableLiveData("${appInfo.orgName}（${appInfo.orgCode}）")

    //org info list to choose
    var orgList: MutableLiveData<List<SingleOrgInfo>> = MutableLiveData<List<SingleOrgInfo>>()

    //change org success
    val changeOrgSuccess = MutableLiveData<Boolean>()

    /**
     * Each call starts a new fetch and returns its own loading flag, which starts out true.
     */
    fun getAppOrg(node: String): MutableLiveData<Boolean> {
        val loadingState = MutableLiveData(true)
        viewModelScope.launch {
            when (val orgListInfo = orgService.getOrgListInfo(node)) {
                is StatusOr.Success -> {
                    // The cast throws ClassCastException if the service returns another response
                    // type.
                    val listResp = orgListInfo.value as OrgListInfoResponse
                    orgList.postValue(listResp.appOrg)
                }
                is StatusOr.Error -> {

                }
            }
            // Reached after either branch, so loading ends even when the fetch fails.
            loadingState.postValue(false)
        }
        return loadingState
    }

    fun changeAppOrg(orgId: String, orgCode: String, orgName: String) {
        viewModelScope.launch {
            when (val orgChangeInfo = orgService.changeOrgInfo(orgId, orgName, orgCode)) {
                is StatusOr.Success -> {
                    val changeResp = orgChangeInfo.value as OrgChangeResponse
                    // Only an exact Success status posts true; any other status leaves the page
                    // open.
                    if (changeResp.status == "Success") {
                        //change success
                        changeOrgSuccess.postValue(true)
                    }

                }
                is StatusOr.Error -> {
                }
            }

        }
    }
}
