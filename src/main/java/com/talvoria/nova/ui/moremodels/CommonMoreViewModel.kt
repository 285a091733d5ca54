/*
 * Loads module categories, splits off the single common category, edits which modules are common
 * and saves that choice. getLocalModules fills common and categories; the UI then flattens
 * categories into grid rows with handDataTransformation and moves modules between the two lists
 * with handleModule. saveCommon sends the codes of the common modules in their current order.
 * Results and errors reach the UI only through the LiveData fields, all written with postValue.
 */
package com.talvoria.nova.ui.moremodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.platform.NGLog
import com.talvoria.app.shared.domain.Category
import com.talvoria.app.shared.service.ModuleService
import com.talvoria.nova.bean.AppInfo
import com.talvoria.nova.bean.entity.CardEntity
import com.talvoria.nova.bean.entity.ModuleEntity
import com.talvoria.nova.ui.moremodels.CommonMoreModuleAdapter.Companion.CARD
import com.talvoria.nova.ui.moremodels.CommonMoreModuleAdapter.Companion.LEFT_RADIUS_BG
import com.talvoria.nova.ui.moremodels.CommonMoreModuleAdapter.Companion.MODULE
import com.talvoria.nova.ui.moremodels.CommonMoreModuleAdapter.Companion.RIGHT_RADIUS_BG
import com.talvoria.nova.utils.toModelCombination

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.java.KoinJavaComponent.inject

class CommonMoreViewModel(application: Application) : AndroidViewModel(application) {
    private val moduleService: ModuleService by inject(ModuleService::class.java)
    private val appInfo:AppInfo by inject(AppInfo::class.java)

    val saveSuccess = MutableLiveData<Boolean>()

    val common = MutableLiveData<MutableList<ModuleEntity>>()

    val categories=MutableLiveData<List<CardEntity>>()

    val message=MutableLiveData<String>()

    val dataCardModuleEntityLiveData=MutableLiveData<List<DataCardModuleEntity>>()
    /**
     * Does nothing if common has never been set; otherwise saveSuccess is true only for a Success
     * whose value is true, and false for Success(false) or Error.
     */
    fun saveCommon() {
        viewModelScope.launch(Dispatchers.IO) {
            val modules = common.value ?: return@launch
            when (val result = moduleService.saveCommonChange(modules.map { it.code })) {
                is StatusOr.Success<Boolean> -> {
                    if (result.value) {
                        saveSuccess.postValue(true)
                    } else {
                        saveSuccess.postValue(false)
                    }
                }
                is StatusOr.Error -> {
                    saveSuccess.postValue(false)
                }
            }

        }
    }


    /**
     * Keeps categories with a position of 0 or more and type NATIVE, COMMON or CUSTOM. Nothing is
     * posted unless exactly one COMMON category remains. Each other category keeps only modules
     * with commonSort below 0, so modules already in common are not listed twice.
     */
    fun getLocalModules(){
        viewModelScope.launch {
            val categoryList = moduleService.getAllCategories()
                .filter {
                    (it.localCategory.position ?: -1) > -1 &&
                    (it.localCategory.type == CategoryType.NATIVE || it.localCategory.type == CategoryType.COMMON || it.localCategory.type == CategoryType.CUSTOM)
                }
            var categoriesList = categoryList
                .map { Category(it.localCategory, it.moduleList).toModelCombination(appInfo.productAdr) }
            val commons= categoriesList.filter {
                it.category.type==CategoryType.COMMON.type
            }
            if (commons.size==1){
                common.postValue(commons[0].modules.toMutableList())
                val categories= mutableListOf<CardEntity>()
                categoriesList.forEach {
                    if (it!=commons[0]){
                        it.category.moduleList = it.modules.filter {
                            it.commonSort<0
                        }.toMutableList()
                        categories.add(it.category)
                    }
                }
                this@CommonMoreViewModel.categories.postValue(categories)
            }
        }
    }

    /**
     * Flattens cards into rows: one CARD header, then module tiles padded to a multiple of four.
     * For example, with 6 modules the last row is (6-1)/4 = 1, so index 4 gets LEFT_RADIUS_BG; 2
     * padding tiles are added, and the last padding tile gets RIGHT_RADIUS_BG.
     */
    fun handDataTransformation(cards:List<CardEntity>){
        val list= mutableListOf<DataCardModuleEntity>()

        cards.forEachIndexed {index, entity ->
            list.add(DataCardModuleEntity(entity.name, CARD,null,entity))
            val size=entity.moduleList.size
           entity.moduleList.forEachIndexed { in_index, item ->
                val  data=DataCardModuleEntity(item.name,MODULE,item,entity,index)
                // Marks only the first tile of a card's last row of four.
                if (in_index/4==(size-1)/4){
                   if (in_index%4==0){
                       data.backgroundType=LEFT_RADIUS_BG
                   }
                }
                list.add(data)
            }
            // Padding tiles have no module and no card and carry a name built from the card name,
            // card index and slot.
            if (size%4!=0){
                for (i in 0 until 4-size%4){
                    list.add(DataCardModuleEntity("${entity.name}_${index}_$i",MODULE,null,null))
                }
            }
            // A card with no modules adds only its header, so the header is not given a corner.
            if (size>0){
                list.last().backgroundType= RIGHT_RADIUS_BG
            }
        }
        dataCardModuleEntityLiveData.postValue(list)
    }

    /**
     * With add true, the module moves from the card at cardIndex into common. With add false, it
     * moves back to the first card whose code equals the module's category, and cardIndex is
     * ignored.
     */
    fun handleModule(module: ModuleEntity,cardIndex:Int,add:Boolean=true){
        var dealCardIndex=cardIndex
        val commonModules=common.value
        if (commonModules!=null){
            // Adding is refused once common has 8 or more modules, and removing is refused when
            // only 1 is left; either way only a message is posted and neither list changes.
            if (add==true&&commonModules.size>7){
                message.postValue("常用应用最大个数为8")
                return
            }else if(add==false&&commonModules.size==1){
                message.postValue("常用应用最小个数为1")
                return
            }
        }
        if (!add){
            val cardEntities=categories.value
            if (cardEntities.isNullOrEmpty())return
            val filterCards=cardEntities.filter {
                it.code==module.category
            }
            if (filterCards.isEmpty())return
            dealCardIndex=cardEntities.indexOf(filterCards.get(0))
        }
        NGLog.debug("commonMoreViewModel", "cardIndex=${dealCardIndex}")
        categories.value?.get(dealCardIndex)?.run {
            if (add){
                moduleList.remove(module)
            }else{
                moduleList.add(module)
            }
            // The same list instance is posted again so observers are notified of the change made
            // in place.
            categories.postValue(categories.value)
        }
        common.value?.run {
            if (add){
                this.add(module)
            }else{
                this.remove(module)
            }
           common.postValue(this)
        }
    }

}
