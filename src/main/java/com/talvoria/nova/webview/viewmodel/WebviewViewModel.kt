/*
 * Fetches custom headers for the current company on a coroutine and publishes them through
 * headerLiveData, which observers only receive after queryHeader runs.
 */
package com.talvoria.nova.webview.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class WebviewViewModel:ViewModel() {

    val headerLiveData by lazy {
        MutableLiveData<Map<String,String>>()
    }

    val userInfoDao:UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    val companyDao:CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)

    fun queryHeader(){
        // The launch is tied to viewModelScope, so it is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // Without enterprise info or a companyId, an empty id is passed instead.
            headerLiveData.postValue(userInfoDao.getCustomHeaders(companyDao.getEnterpriseInfo()?.companyId ?: ""))
        }
    }
}
