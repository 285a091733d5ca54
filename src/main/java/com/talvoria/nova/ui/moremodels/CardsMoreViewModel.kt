/*
 * Loads the module list for one card, from the local store or the server, and saves the modules a
 * user added or removed. Both loaders publish into nativeModels, so whichever finishes last sets
 * what observers see. updateModel writes every change through ModuleService and then reports
 * completion through saveSuccess.
 */
package com.talvoria.nova.ui.moremodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.utils.toModelAndCategoryEntity

import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent

class CardsMoreViewModel(application: Application) : AndroidViewModel(application) {
    val saveSuccess = MutableLiveData<Boolean>()

    val nativeModels = MutableLiveData<List<ModuleEntity>>()

    private val moduleService: ModuleService by KoinJavaComponent.inject(ModuleService::class.java)

    private val appInfo: AppInfo by KoinJavaComponent.inject(AppInfo::class.java)

    /**
     * If no local category matches cardCode, nativeModels keeps its old value; first() throws when
     * the converted map is empty.
     */
    fun getNativeModelsByCardType(cardCode: String) {
        viewModelScope.launch {
            val category = moduleService.getLocalCategoryAndModuleByCode(cardCode)
            if (category != null) {
                // viewModelScope runs on the main thread, so the value can be set directly here.
                nativeModels.value =
                    category.toModelAndCategoryEntity(appInfo.productAdr).values
                        .first()
            }
        }

    }

    fun getServerModulesByCardCode(cardCode: String) {
        viewModelScope.launch {
            // On failure nothing is posted, and observers keep the previous list.
            moduleService.getServerModuleSetByCategoryId(cardCode).result({
                nativeModels.postValue(it.value.toModelAndCategoryEntity(appInfo.productAdr).values.first())
            }, {

            })
        }
    }

    /**
     * Deleted modules are saved with their position in deleteList and added ones with -1. For
     * example, deleteList [a, b] and addList [c] give the calls (0, a), (1, b), (-1, c).
     */
    fun updateModel(deleteList: List<ModuleEntity>, addList: List<ModuleEntity>) {
        viewModelScope.launch {
            for (index in deleteList.indices) {
                moduleService.saveModuleChangedIndex(index, deleteList[index].code)
            }
            for (index in addList.indices) {
                moduleService.saveModuleChangedIndex(-1, addList[index].code)
            }
            // Posted only after every save call returns; an exception in any call stops the
            // coroutine before this.
            saveSuccess.postValue(true)
        }

    }
}
