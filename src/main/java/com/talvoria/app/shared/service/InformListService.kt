/*
 * Fetches news or notice lists from the server at the stored product address and rewrites each
 * item's image path against that address. Both public calls funnel into one private routine. It
 * picks the request type string, chooses the API endpoint by server version, and then
 * post-processes successful results. Errors from the API are returned unchanged.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.Failure
import com.talvoria.app.shared.NGServerVersion
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.toProductAddress
import com.talvoria.app.shared.api.InformListApi
import com.talvoria.app.shared.api.requset.InformListRequest
import com.talvoria.app.shared.api.response.InformData
import com.talvoria.app.shared.dao.CompanyDao
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class InformListService : KoinComponent {
    private val companyDao: CompanyDao by inject()

    private val informListApi: InformListApi by inject()

    private val versionAdapterFactoryService: VersionAdapterFactoryService by inject()

    suspend fun getNewsInformList(): StatusOr<List<InformData>> {
        return getInformList(InformType.NEWS)
    }

    suspend fun getNoticeInformList(): StatusOr<List<InformData>> {
        return getInformList(InformType.NOTICE)
    }

    private suspend fun getInformList(type: InformType): StatusOr<List<InformData>> {
        // Without a stored address no request is made; a NOT_FOUND error is returned at once.
        val productAddress = companyDao.getProductAddress() ?: return StatusOr.Error("服务器地址不存在", Failure.NOT_FOUND)

        val informType =
            when (type) {
                InformType.NEWS -> "inform"
                InformType.NOTICE -> "notice"
            }
        val informListRequest =
            InformListRequest("getData", "", 0, 0, 0, informType)

        // When checkVersionCanUse reports 6.5 as usable, the V65 endpoint is called; otherwise the
        // older one is called, both with the same request.
        val informListRes =
            if (!versionAdapterFactoryService.checkVersionCanUse(NGServerVersion.VERSION_6_5)) {
                informListApi.getInfoList(productAddress, informListRequest)
            } else {
                informListApi.getInfoListV65(productAddress, informListRequest)
            }

        return when (informListRes) {
            is StatusOr.Success -> {
                // Only the content list of a success is returned, after its items are changed in
                // place.
                val informs = handleImage(productAddress, informListRes.value.content)
                StatusOr.Success(informs)
            }
            is StatusOr.Error -> informListRes
        }
    }

    /**
     * Mutates each item and returns the same objects. A null or empty uploadImage becomes an empty
     * string; any other value goes through toProductAddress with the server address.
     */
    private fun handleImage(
        productAddress: String,
        list: List<InformData>,
    ) = list.map { data ->

        data.uploadImage =
            data.uploadImage
                ?.takeIf { it.isNotEmpty() }
                ?.let { it.toProductAddress(productAddress) }
                ?: ""

        data
    }
}
