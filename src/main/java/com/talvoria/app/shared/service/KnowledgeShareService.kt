/*
 * Fetches one page of knowledge-share entries by reading the stored server address, packing the
 * filters and paging into a request, and sending it to the endpoint the server's version supports.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.KnowledgeShareApi
import com.talvoria.app.shared.api.requset.KnowledgeShareRequest
import com.talvoria.app.shared.api.response.KnowledgeShareResponse
import com.talvoria.app.shared.api.response.PageResponse
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KnowledgeShareService : KoinComponent {
    /**
     * Koin's lazy inject delegates supply these dependencies, so each is resolved on first use.
     */
    private val companyDao: CompanyDao by inject()
    private val knowledgeShareApi: KnowledgeShareApi by inject()
    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject()

    suspend fun getKnowledgeShareList(
        /// 类别
        lIndex: Int, categoryType: String?,
        /// 搜索词
        search: String,
        /// 页码
        pageIndex: Int,
        /// 每页条数
        pageSize: Int
    ): StatusOr<PageResponse<KnowledgeShareResponse>> {
        // With no stored address, the call stops here with a NOT_FOUND error and sends no request.
        val server = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)
        val request = KnowledgeShareRequest(lIndex, categoryType, search, pageIndex, pageSize)
        // Servers that pass the 6.5 version check get the V65 endpoint, and all others use the
        // older one.
        return if (versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5)) {
            knowledgeShareApi.getKnowledgeShareListV65(server, request)
        } else {
            knowledgeShareApi.getKnowledgeShareList(server, request)

        }
    }
}
