/*
 * Loads the organization list on the view model scope and, when the response reports success,
 * posts display text for the stored organization to orgText and companyName. Errors and
 * unsuccessful responses leave both values untouched.
 */
package com.talvoria.mc.ui

import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.ProjCuResponse
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.service.OrgService
import com.talvoria.nova.ui.homepage.viewModel.HomeViewModel

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class MCHomeViewModel : HomeViewModel() {
    val orgService by KoinJavaComponent.inject<OrgService>(
        OrgService::class.java
    )
    /**
     * Home data initialization here only starts the organization lookup.
     */
    override fun initOrgAndCompanyData() {
        getMCOrgList()

    }

    /**
     * 获取组织信息
     */
    fun getMCOrgList() {
        viewModelScope.launch {
            when (val org = orgService.getMCOrgListInfo()) {
                is StatusOr.Success -> {
                    // The success flag of the response gates both updates below.
                    if ((org.value as SUPResponse).success) {
                        // Picks the first entry whose orgId text equals the stored orgInfo orgId,
                        // or an empty string when orgInfo is null. The apply block runs even when
                        // nothing matches.
                        var orgDTO =
                            (org.value as SUPResponse).data as List<ProjCuResponse>?
                        orgDTO?.firstOrNull { it.orgId.toString() == companyDao.orgInfo?.orgId ?: "" }
                            .apply {
                                orgText.postValue(
                                    (this?.projCuName ?: "") + (this?.adminCuName ?: "") + "-" +
                                            this?.orgName
                                )
                                // With a match, null name parts count as empty, so projCuName "A"
                                // with a null adminCuName gives "A".
                                companyName.postValue(
                                    (this?.projCuName ?: "") + (this?.adminCuName ?: "")
                                )
                            }
                    }
                }
                is StatusOr.Error -> {}
            }

        }
    }
}
