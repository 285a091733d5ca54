/*
 * Fetches the organisation list in the view model scope. It posts a label for the stored
 * organisation, then the list mapped to entities and paired with the stored org id. changeAppOrg
 * sends the chosen project response to the service and posts true to changeOrgSuccess only on a
 * "Success" status.
 */
package com.talvoria.mc.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ProjCuResponse
import com.talvoria.nova.ui.orgcheck.OrgAndProjCheckViewModel
import com.talvoria.nova.ui.orgcheck.OrgProEntity
import kotlinx.coroutines.launch

class MCOrgCheckViewModel : OrgAndProjCheckViewModel() {
    override fun getAppOrgAndProj() {
        val flags = MutableLiveData(true)
        viewModelScope.launch {
            // Errors, and responses whose success is false, leave every LiveData untouched.
            when (val res = orgService.getMCOrgListInfo()) {
                is StatusOr.Success -> if (res.value.success) {
                    // Entry matching the currently selected organisation
                    val o = res.value.data?.firstOrNull { it.orgId.toString() == (companyDao.getOrgInfo()?.orgId ?: "") }
                    // Null parts become empty, so projCuName "A", adminCuName null and orgName "B"
                    // give "A-B", and no match gives "-".
                    orgText.postValue(StringBuilder().append(o?.projCuName ?: "").append(o?.adminCuName ?: "").append('-').append(o?.orgName ?: "").toString())
                    res.value.data?.map { OrgProEntity.fromProjCuResponse(it) }?.let {
                        orgAndProjList.postValue(it to (companyDao.getOrgInfo()?.orgId ?: ""))
                    }
                }

                is StatusOr.Error -> Unit
            }
            flags.postValue(false)
        }
    }

    fun changeAppOrg(org: ProjCuResponse) {
        viewModelScope.launch {
            when (val res = orgService.changeMCOrgInfo(org)) {
                is StatusOr.Success -> if (res.value.status == "Success") changeOrgSuccess.postValue(true)
                is StatusOr.Error -> Unit
            }
        }
    }
}
