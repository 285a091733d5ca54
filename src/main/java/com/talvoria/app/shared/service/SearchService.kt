/*
 * Runs keyword searches over local chat messages, locally stored modules and the contact
 * directory, and forwards full-search, selector and bookmark requests to the remote search API.
 * Both keyword-search variants query the three sources one at a time, in the fixed order chat,
 * modules, contacts, and publish a growing result list after each source that returns hits, so
 * callers can show partial results early. The Flow variant flattens each section into a title row
 * followed by its items. The callback variant wraps each section in a single row that carries its
 * items in subList. Dependencies are resolved lazily through Koin injection.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.AppSearchApi
import com.talvoria.app.shared.api.requset.AppFullSearchReq
import com.talvoria.app.shared.api.response.AppFullSearchResp
import com.talvoria.app.shared.api.response.FullSearchSelectorResp
import com.talvoria.app.shared.api.response.MakeBookmarkResp
import com.talvoria.app.shared.bean.SearchBean
import com.talvoria.app.shared.bean.SearchType
import com.talvoria.app.shared.chat.ChatDBService
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.dao.LocalModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SearchService : KoinComponent {
    private val chatDBService: ChatDBService by inject()
    private val staffInfoService: StaffInfoService by inject()
    private val moduleService: ModuleService by inject()
    private val searchApi: AppSearchApi by inject()
    private val companyDao: CompanyDao by inject()

    /**
     * The returned flow is cold, so the three queries only run when it is collected, and they run
     * again on each collection. If chat finds 2 messages and modules find 1, the collector
     * receives an empty list, then 3 items (title plus 2), then 5 items (that list plus a second
     * title and 1 module).
     */
    suspend fun appSearch(keyStr: String):Flow<List<SearchBean>> {
        return flow<List<SearchBean>> {
            // The empty list goes out first so a collector clears any earlier results before the
            // slower queries finish.
            emit(emptyList())
            val chatHistoryList = mutableListOf<SearchBean>()
            val chatHistorySearchResultList = searchChatHistory(keyStr)
            if (chatHistorySearchResultList.isNotEmpty()) {
                chatHistoryList.add(SearchBean(id = "title1", title = "聊天记录", obj = null, searchType = SearchType.TITLE, keyword = keyStr))
                chatHistoryList.addAll(chatHistorySearchResultList)
                emit(chatHistoryList)
            }

            // This copies the list just emitted instead of appending to it, so a list a collector
            // already holds is never mutated. A section with no hits adds nothing and emits
            // nothing, and the next section starts from whatever has been collected so far.
            val moduleList = chatHistoryList.toMutableList()
            val moduleSearchResultList = searchModule(keyStr)
            if (moduleSearchResultList.isNotEmpty()) {
                moduleList.add(SearchBean(id = "title2", title = "应用中心", obj = null, searchType = SearchType.TITLE, keyword = keyStr))
                moduleList.addAll(moduleSearchResultList)
                emit(moduleList)
            }

            val contactsList = moduleList.toMutableList()
            val contactsSearchResultList = searchContacts(keyStr)
            if (contactsSearchResultList.isNotEmpty()) {
                contactsList.add(SearchBean(id = "title3", title = "联系人", obj = null, searchType = SearchType.TITLE, keyword = keyStr))
                contactsList.addAll(contactsSearchResultList)
                emit(contactsList)
            }
        }
    }

    /**
     * This variant follows the same order and emit rules as the Flow variant, but runs when called
     * and reports through the optional callback. With a null callback it still runs all three
     * queries.
     */
    suspend fun appSearch(keyStr: String, callback: ((List<SearchBean>) -> Unit)? = null) {
        callback?.invoke(emptyList())

        val chatHistoryList = mutableListOf<SearchBean>()
        val chatHistorySearchResultList = searchChatHistory(keyStr)
        if (chatHistorySearchResultList.isNotEmpty()) {
            // Here the header row itself carries the section's type and all of its hits, so each
            // callback list holds at most one row per section.
            chatHistoryList.add(SearchBean(id = "title1", title = "聊天记录", obj = null, searchType = SearchType.CHAT_HISTORY, keyword = keyStr, subList = chatHistorySearchResultList))
            callback?.invoke(chatHistoryList)
        }

        val moduleList = chatHistoryList.toMutableList()
        val moduleSearchResultList =  searchModule(keyStr)
        if (moduleSearchResultList.isNotEmpty()) {
            moduleList.add(SearchBean(id = "title2", title = "应用中心", obj = null, searchType = SearchType.MODULE, keyword = keyStr, subList = moduleSearchResultList))
            callback?.invoke(moduleList)
        }

        val contactsList = moduleList.toMutableList()
        val contactsSearchResultList = searchContacts(keyStr)
        if (contactsSearchResultList.isNotEmpty()) {
            contactsList.add(SearchBean(id = "title3", title = "联系人", obj = null, searchType = SearchType.CONTACTS, keyword = keyStr, subList = contactsSearchResultList))
            callback?.invoke(contactsList)
        }
    }

    /**
     * When chatUserInfoBean or its userName is null, toNo is used instead, both in the title text
     * and in the icon field.
     */
    suspend fun searchChatHistory(keyStr: String): List<SearchBean> {
        return chatDBService.selectMessageByKeyWord(keyStr).map { entity ->
            SearchBean(
                id = entity.msgId,
                title = "与" + (entity.chatUserInfoBean?.userName ?: entity.toNo) + "聊天记录",
                content = entity.msgContent,
                icon = entity.chatUserInfoBean?.userName ?: entity.toNo,
                null,
                obj = entity,
                searchType = SearchType.CHAT_HISTORY,
                keyword = keyStr
            )
        }
    }

    /**
     * A non-Success result and a Success result with null data both produce an empty list, so
     * callers cannot tell a failed lookup from one with no matches.
     */
    suspend fun searchContacts(keyStr: String): List<SearchBean> {
        val response = staffInfoService.searchContact(keyStr)
        if (response is StatusOr.Success) {
            return response.value.data?.map { contactsBean ->
                SearchBean(
                    id = contactsBean.cNo,
                    title = contactsBean.name,
                    content = contactsBean.fullStationName,
                    icon = null,
                    null,
                    obj = contactsBean,
                    searchType = SearchType.CONTACTS,
                    keyword = keyStr
                )
            } ?: listOf()
        }
        return mutableListOf()
    }

    suspend fun searchModule(keyStr: String): List<SearchBean> {
        return moduleService.queryLocalModule(keyStr).map { localModuleBean ->
            SearchBean(
                id = localModuleBean.code,
                title = localModuleBean.name,
                content = localModuleBean.name,
                icon = localModuleBean.icon_url,
                null,
                obj = localModuleBean,
                searchType = SearchType.MODULE,
                keyword = keyStr
            )
        }
    }

    /**
     * A null product address from CompanyDao is sent as an empty string, and the same applies to
     * both methods below.
     */
    suspend fun queryAllSearchSelector(): StatusOr<FullSearchSelectorResp> {
        return searchApi.getAppFullSearchSelector(companyDao.getProductAddress() ?: "")
    }

    /**
     * Results come back wrapped in StatusOr, so callers must handle the failure case themselves.
     * The queryModule value is always sent as "1".
     */
    suspend fun appSearch(keyword: String, selector: String): StatusOr<AppFullSearchResp> {
        return searchApi.getAppFullSearch(companyDao.getProductAddress() ?: "", AppFullSearchReq(
            keyword = keyword, selectorId = selector, queryModule = "1"
        ))
    }

    /**
     * The id, selector and flag are passed to the API unchanged.
     */
    suspend fun searchBookmark(id: String, selector: String, flag: Int): StatusOr<MakeBookmarkResp> {
        return searchApi.makeBookmark(companyDao.getProductAddress() ?: "", id, selector, flag)
    }
}
