/*
 * Loads contact lists for an organisation and search results into one shared contactList, with a
 * loading flag around each request and toast messages for errors. It also reads and flips the
 * stored choice between short and full contact names.
 */
package com.talvoria.nova.ui.homepage.viewModel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.Contact
import com.talvoria.app.shared.api.response.ContactListResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.StaffInfoService
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

/**
 * 通讯录：按机构层级取联系人列表、搜索联系人、简称/全称显示
 */
open class ContactViewModel : ViewModel() {
    protected val companyDao: CompanyDao by KoinJavaComponent.inject(CompanyDao::class.java)
    private val userInfoDao: UserInfoDao by KoinJavaComponent.inject(UserInfoDao::class.java)
    private val staffInfoService: StaffInfoService by KoinJavaComponent.inject(StaffInfoService::class.java)

    /** 根机构id */
    open val rootOrgId: String = "1"

    val contactList = MutableLiveData<List<Contact>>()
    val loading = MutableLiveData<Boolean>()
    val showToastLiveData = MutableLiveData<String>()

    /**
     * The property's JVM getter is already named getRootOrgId, so this function appears to Java as
     * rootOrgIdValue to avoid a clash.
     */
    @JvmName("rootOrgIdValue")
    fun getRootOrgId(): String = rootOrgId

    /** 标题：下级机构用机构名，根级为“通讯录” */
    fun getToolbarTitle(arguments: Bundle?): String = arguments?.getString("orgName") ?: "通讯录"

    /** 通讯录名字是否显示简称 */
    fun getContactNameStyle(): Boolean = userInfoDao.getContactShortNameShow()

    /** 切换简称/全称 */
    fun setContactShowShortName() {
        // Each call flips the stored choice.
        userInfoDao.putContactShortNameShow(!getContactNameStyle())
    }

    fun fetchContactList(orgId: String) {
        // loading is set directly on the calling thread before the request, and postResult always
        // sets it back to false.
        loading.value = true
        viewModelScope.launch {
            postResult(staffInfoService.getContactList(orgId))
        }
    }

    fun searchContactList(keywords: String) {
        loading.value = true
        viewModelScope.launch {
            postResult(staffInfoService.searchContact(keywords))
        }
    }

    /**
     * Both fetching and searching write here, so when two requests overlap, the one that finishes
     * last decides the list. On an error the previous list is left as it is.
     */
    private fun postResult(result: StatusOr<ContactListResponse>) {
        when (result) {
            is StatusOr.Success -> contactList.postValue(result.value.data)
            is StatusOr.Error -> showToastLiveData.postValue(result.message)
        }
        loading.postValue(false)
    }
}
