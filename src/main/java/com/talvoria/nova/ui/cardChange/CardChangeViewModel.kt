/*
 * Holds the shown and hidden card category lists for the card-arrangement screen and moves
 * categories between them. initCardList or getServerCategory fills both lists through
 * ModuleService, with bulletin categories sorted to the top. The drag and tap handlers then change
 * the current list objects in place and post them again. The remove handlers also notify the
 * opposite adapter directly, so initAdapters must be called before any remove. saveCardsDate
 * writes both lists back through ModuleService and marks the sort as edited by the user.
 */
package com.talvoria.nova.ui.cardChange

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.dao.CategoryType
import com.talvoria.app.shared.dao.LocalCategory
import com.talvoria.app.shared.dao.UserInfoDao
import com.talvoria.app.shared.service.ModuleService
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent.inject

class CardChangeViewModel(application: Application) : AndroidViewModel(application) {
    val saveSuccess: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Set only by initAdapters; reading either adapter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var hiddenListAdapter: CardListAdapter
    private lateinit var showListAdapter: CardListAdapter
    /**
     * The handlers change these lists in place, so observers get the same list instance posted
     * again after each change.
     */
    var showList: MutableLiveData<MutableList<LocalCategory>> = MutableLiveData()
    var hiddenList: MutableLiveData<MutableList<LocalCategory>> = MutableLiveData()
    private val moduleService: ModuleService by inject(ModuleService::class.java)
    val userInfoDao:UserInfoDao by inject(UserInfoDao::class.java)

    fun initCardList() {
        viewModelScope.launch {
            val categories = moduleService.getShowCategories().toMutableList()
            if (categories.size > 1) {
                // sortByDescending on a Boolean key puts true first and keeps the other order, so
                // [A, B(bulletin), C] becomes [B, A, C].
                categories.sortByDescending {
                    it.type == CategoryType.BULLETIN
                }
            }
            showList.postValue(categories)
            hiddenList.postValue(moduleService.getHiddenCategories().toMutableList())
        }
    }

    fun getServerCategory() {
        viewModelScope.launch {
            // On success the server list replaces the shown list and the hidden list is emptied;
            // on error both lists stay as they were.
            moduleService.getServerCategory().result({ userCategoriesEffect ->
                userCategoriesEffect.value.let { serverCategories ->
                    val categories = serverCategories.toMutableList()
                    // 把公告卡片为 true 的类型排到最上面
                    if (categories.size > 1) {
                        categories.sortByDescending {
                            it.type == CategoryType.BULLETIN
                        }
                    }
                    showList.postValue(categories)
                    hiddenList.postValue(mutableListOf<LocalCategory>())
                }
            }) { error ->
            }
        }
    }

    fun handleShowListMove(from: Int, to: Int) {
        // 第一项不参与移动
        if (from == 0) {
            return
        }
        // Does nothing until the shown list has been loaded.
        showList.value?.let { showList1 ->
            swapItem(from, to, showList1)
            showList.postValue(showList1)
        }
    }

    fun handleShowListRemove(pos: Int) {
        // A negative position, such as the -1 RecyclerView reports for a row no longer bound, is
        // ignored.
        if (pos < 0) {
            return
        }
        val success = showList.value?.removeAt(pos)
        success?.let { category ->
            hiddenList.value?.let {
                it.add(category)
                hiddenList.postValue(it)
                // The moved category is appended, so the hidden adapter is told of an insertion at
                // its last index.
                hiddenListAdapter.notifyItemInserted(it.size - 1)
            }
        }

        showList.postValue(showList.value)
    }

    fun handleHiddenListRemove(pos: Int) {
        if (pos < 0) {
            return
        }
        val success = hiddenList.value?.removeAt(pos)
        success?.let { category ->
            showList.value?.let {
                it.add(category)
                showList.postValue(it)
                // The moved category is appended, so the shown adapter is told of an insertion at
                // its last index.
                showListAdapter.notifyItemInserted(it.size - 1)
            }
        }
        hiddenList.postValue(hiddenList.value)
    }

    fun saveCardsDate(): LiveData<Boolean> {
        // Starts as false and turns true once the coroutine finishes, so callers observe it to
        // learn when saving is done.
        val result: MutableLiveData<Boolean> = MutableLiveData(false)
        viewModelScope.launch {
            // Saving is skipped unless both lists are loaded, but the edited flag and the true
            // result are still written.
            showList.value?.let { showList ->
                hiddenList.value?.let { hiddenList ->
                    moduleService.saveCategoryPositionChange(showList, hiddenList)
                }
            }
            // 又编辑了一次，是否编辑过修改为true
            userInfoDao.putIsSetCategorySort(true)
            result.postValue(true)
        }
        return result
    }

    fun swapItem(from: Int, to: Int, list: MutableList<LocalCategory>) {
        // Removing and then inserting at to shifts the rows in between, e.g. moving index 1 to 3
        // in [A, B, C, D] gives [A, C, D, B].
        val temp = list.removeAt(from)
        if (from > to) {
            list.add(to, temp)
        } else {
            list.add(to, temp)
        }
    }

    fun initAdapters(hiddenAdapter: CardListAdapter, showAdapter: CardListAdapter) {
        this.hiddenListAdapter = hiddenAdapter
        this.showListAdapter = showAdapter
    }
}
