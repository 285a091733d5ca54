/*
 * Runs home-page keyword searches and publishes results through LiveData that the UI observes.
 * querySearchSelector fills map with code-to-name pairs, and querySelectorSearch reads map to
 * title its results, so selectors should be loaded before searching by a custom code. querySearch
 * cancels earlier search coroutines, answers module, contacts and chat-history codes itself, and
 * passes every other code to querySelectorSearch. searchFav changes a bookmark and returns its own
 * LiveData with the outcome.
 */
package com.talvoria.nova.ui.homepage.fragment

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.FullSearchSelector
import com.talvoria.app.shared.api.response.MakeBookmarkResp
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.app.shared.bean.SearchType
import com.talvoria.app.shared.service.SearchService
import com.talvoria.nova.base.BaseViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class AppSearchViewModel : BaseViewModel() {

    /**
     * Latest querySearch coroutine, cancelled when a new search starts so an older result cannot
     * overwrite a newer one.
     */
    private var job: Job? = null

    /**
     * Kept apart from job because querySelectorSearch launches its own coroutine, which cancelling
     * job would not stop.
     */
    private var selectorJob: Job? = null

    private val searchService: SearchService by KoinJavaComponent.inject(SearchService::class.java)

    val searchBeanLiveData by lazy {
        MutableLiveData<List<SearchBean>>()
    }

    val fullSearchSelectorLiveData by lazy {
        MutableLiveData<List<FullSearchSelector>>()
    }

    /**
     * Selector code to display name; a code with no entry gives results an empty title.
     */
    val map = mutableMapOf<String, String>()

    fun querySearch(keyword: String, code: String) {
        job?.cancel()
        selectorJob?.cancel()
        job = viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            when (code) {
                SearchType.MODULE.type -> {
                    searchBeanLiveData.postValue(searchService.searchModule(keyword))
                }
                SearchType.CONTACTS.type -> {
                    searchBeanLiveData.postValue(searchService.searchContacts(keyword))
                }
                SearchType.CHAT_HISTORY.type -> {
                    searchBeanLiveData.postValue(searchService.searchChatHistory(keyword))
                }
                else -> {
                    // Returns right after launching, so the selector coroutine posts its own
                    // loading flags and results.
                    querySelectorSearch(keyword, code)
                }
            }
            showLoadingLiveData.postValue(false)
        }
    }

    fun querySearchSelector() {
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            val result = searchService.queryAllSearchSelector()
            result.result({
                it.value.data.forEach { fullSearchSelector ->
                    map[fullSearchSelector.code] = fullSearchSelector.name
                }
                fullSearchSelectorLiveData.postValue(it.value.data)
            }, {
                showToastLiveData.postValue("获取失败,${it.message}")
            })
            showLoadingLiveData.postValue(false)
        }
    }

    fun querySelectorSearch(keyword: String, code: String) {
        selectorJob = viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            val result = searchService.appSearch(keyword, code)
            result.result({ fullSearchResp ->
                fullSearchResp.value.let {
                    // Any status other than "error" counts as success; on error the server message
                    // is shown, or a default text when it is blank.
                    if (it.status != "error") {
                        // Each hit becomes a SearchBean of type OTHER, titled with the selector
                        // name from map.
                        searchBeanLiveData.postValue(it.data.map { search ->
                            SearchBean(search.id,
                                map[code] ?: "",
                                search.subTitle,
                                search.linkUrl,
                                search.linkUrl,
                                search,
                                SearchType.OTHER,
                                search.keyword)
                        })
                    } else {
                        val msg = it.msg
                        showToastLiveData.postValue(if (msg.isBlank()) "搜索失败" else msg)
                    }
                }
            }, {
                showToastLiveData.postValue("搜索失败,${it.message}")
            })

            showLoadingLiveData.postValue(false)
        }
    }

    fun searchFav(id: String, sort: String, flag: Int) : MutableLiveData<Int> {
        val result = MutableLiveData<Int>()
        viewModelScope.launch {
            showLoadingLiveData.postValue(true)
            val makeBookmark = searchService.searchBookmark(id, sort, flag)
            makeBookmark.let {
                // Success needs both a StatusOr.Success and a response status of "success"; every
                // other outcome counts as failure.
                val isSuccess =
                        (it is StatusOr.Success<*> && (it.value as MakeBookmarkResp).status == "success")
                // Flag 1 adds the bookmark; any other value removes it, which only changes the
                // toast text here.
                val text = if (flag != 1) {
                    "取消收藏"
                } else {
                    "收藏"
                }
                if (isSuccess) {
                    showToastLiveData.postValue("${text}成功")
                    // Posting the flag on success and -1 on failure lets the observer tell the
                    // outcomes apart.
                    result.postValue(flag)
                } else {
                    showToastLiveData.postValue("${text}失败")
                    result.postValue(-1)
                }
            }
            showLoadingLiveData.postValue(false)
        }
        // A new LiveData is made for each call and gets its value only after the coroutine
        // finishes.
        return result;
    }

}
