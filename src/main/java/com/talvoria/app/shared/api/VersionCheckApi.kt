package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.CheckVersionRequest
import com.talvoria.app.shared.api.response.CheckVersionResponse
import com.talvoria.app.shared.api.response.ProductInfoResponse
import com.talvoria.app.shared.http.Client

/**
 * 版本：产品地址上的产品信息，企业应用服务器上的原生版本检查
 */
class VersionCheckApi(private val client: Client) {

    /** 产品、版本与补丁号 */
    suspend fun getProductInfo(productAddress: String): StatusOr<ProductInfoResponse> =
        client.get("$productAddress/rest/api/UC/AppService/GetProductInfo", needToken = false)

    /** 检查原生 APP 是否有新版本 */
    suspend fun checkNativeVersion(request: CheckVersionRequest): StatusOr<CheckVersionResponse> =
        client.get("$APP_SERVER_BASE_URL/EnterpriseInfoService/version/check", request)
}
