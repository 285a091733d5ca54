/*
 * Implements the version adapter interface for the 3.0 server. Each call creates a new API object
 * over the shared Client and returns its StatusOr, reshaping the result only where the interface
 * expects a different type.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.EnableListResponse
import com.talvoria.app.shared.http.Client

/**
 * 3.0 服务端的接口实现
 */
@Suppress("DEPRECATION")
class Version30AdapterApi(private val client: Client) : VersionAdapterInterface {

    override suspend fun getAppEnableList(productAddress: String): StatusOr<EnableListResponse> =
        AuthenticationApi(client).getEnabledAccounts(productAddress)

    /**
     * On success the response data (null becomes an empty list) is mapped to user names and the
     * original headers are kept. An Error is returned as is, since it is a StatusOr<Nothing>.
     */
    override suspend fun getUserNameByCellPhone(productAddress: String, cellphone: String, email: String): StatusOr<List<String>> =
        when (val result = DeviceAuthApi(client).getUserNameByCellPhone(productAddress, cellphone, email)) {
            is StatusOr.Success -> StatusOr.Success(result.value.data.orEmpty().map { it.userName }, result.headers)
            is StatusOr.Error -> result
        }
}
