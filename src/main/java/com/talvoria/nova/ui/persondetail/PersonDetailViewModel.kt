/*
 * Loads one staff member's details and decides whether to offer the view-document menu. Both steps
 * use StaffInfoService and report through LiveData: data or a message, a loading flag, and a
 * boolean.
 */
package com.talvoria.nova.ui.persondetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.StaffInfoData
import com.talvoria.app.shared.service.StaffInfoService
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 人员详情：查询人员信息，是否可查看人员档案
 */
class PersonDetailViewModel : ViewModel() {
    private val staffInfoService: StaffInfoService by KoinJavaComponent.inject(StaffInfoService::class.java)

    val staffInfoData = MutableLiveData<StaffInfoData>()
    val msg = MutableLiveData<String>()
    val loadingData = MutableLiveData<Boolean>()
    val isShowViewDoc = MutableLiveData<Boolean>()

    fun userInfoAction(hrId: String, type: String) {
        // Set synchronously so the loading indicator shows before the request starts; this
        // requires a main-thread caller.
        loadingData.value = true
        viewModelScope.launch {
            // A successful call with null data is treated as a failure and its msg is shown.
            when (val resp = staffInfoService.getStaffInfo(hrId, type)) {
                is StatusOr.Success -> resp.value.data?.let { staffInfoData.postValue(it) } ?: msg.postValue(resp.value.msg)
                is StatusOr.Error -> msg.postValue(resp.message)
            }
            // Reached after both outcomes, so the indicator always clears.
            loadingData.postValue(false)
        }
    }

    /** 有权限码（KeyCodes）时显示查看档案菜单 */
    fun queryIsCanViewDoc(hrId: String) {
        viewModelScope.launch {
            // Called without a type, unlike userInfoAction.
            val resp = staffInfoService.getStaffInfo(hrId)
            // An error, or a response with no key codes, hides the menu.
            isShowViewDoc.postValue(resp is StatusOr.Success && resp.value.keyCodes.isNotEmpty())
        }
    }
}
