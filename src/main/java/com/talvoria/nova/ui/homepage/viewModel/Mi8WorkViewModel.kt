/*
 * Loads module categories and keyword search results from ModuleService and publishes them to
 * observers through two LiveData fields. getLocalModules runs in viewModelScope, filters
 * categories by module list and type, converts each one with the app's product address, and posts
 * the list. getSearchModule queries on the calling thread and converts each hit with the company
 * product address. Both publish with postValue, so either can run off the main thread.
 */
package com.talvoria.nova.ui.homepage.viewModel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.utils.ModuleCombination
import com.talvoria.nova.utils.toModelCombination
import com.talvoria.nova.utils.toModuleEntity

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

class Mi8WorkViewModel(application: Application) : AndroidViewModel(application) {

    private val moduleService: ModuleService by inject(ModuleService::class.java)

    private val appInfo: AppInfo by inject(AppInfo::class.java)

    private val companyDao: CompanyDao by inject(CompanyDao::class.java)

    /**
     * This is only written when the filter keeps at least one category; an empty result leaves the
     * earlier value in place.
     */
    val moduleCombination: MutableLiveData<List<ModuleCombination>> = MutableLiveData()

    val searchModuleList: MutableLiveData<List<ModuleEntity>> = MutableLiveData()

    fun getLocalModules() {
        viewModelScope.launch {
            val modules = moduleService.getAllCategories()
            val ms =
                modules.filter { category ->
                    !category.moduleList.isNullOrEmpty() &&
                        category.localCategory.type == CategoryType.NATIVE ||
                        category.localCategory.type == CategoryType.CUSTOM
                }
            if (ms.isNotEmpty()) {
                moduleCombination.postValue(
                    ms.map { category ->
                        category.toModelCombination(appInfo.productAdr)
                    }
                )
            }
        }
    }

    fun getSearchModule(query: String) {
        searchModuleList.postValue(
            moduleService.queryLocalModule(query).map {
                // The address is read again for each result, and a null address becomes an empty
                // string before conversion.
                val url = companyDao.productAddress ?: ""
                it.toModuleEntity(url)
            }
        )
    }
}
