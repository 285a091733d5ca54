/*
 * Wraps app server HTTP endpoints in suspend functions that each return a StatusOr. Company-number
 * and client-id lookups go to the fixed APP_SERVER_BASE_URL. Device validation goes to the private
 * service address read from CompanyDao. Watermark, language and server-time calls go to an address
 * the caller passes in. Most calls hand a query map to Client.get. validateUser alone builds a
 * form POST on the raw HTTP client, then reuses Client's response and exception handlers so it
 * returns the same StatusOr shape.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.Aes
import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.CompanySaasInfo
import com.talvoria.app.shared.api.response.EnterpriseInfoEntity
import com.talvoria.app.shared.api.response.MultipleLanguageListResp
import com.talvoria.app.shared.api.response.MutilLanguageResponse
import com.talvoria.app.shared.api.response.ValidateUserResponse
import com.talvoria.app.shared.api.response.WaterMarkResponse
import com.talvoria.app.shared.dao.CompanyDao
import com.talvoria.app.shared.http.Client
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Parameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Fixed base used only by getCompanyIdAddress and fetchCompanyInfoByClientId; every other call
 * takes its base from CompanyDao or from a parameter.
 */
const val APP_SERVER_BASE_URL = "https://appserver.company.example"

const val GET_WAY_BASE_URL = "http://gateway.company.example"

/**
 * Bare host with no scheme, unlike the two base URL constants above.
 */
const val NETCALL_CC_URL = "appserver.company.example"

/**
 * 企业应用服务器（APP_SERVER_BASE_URL）与私有化部署地址（CompanyDao.getPrivateService()）上的接口：
 * 企业号查询产品地址、设备验证、客户号查询企业，以及产品地址上的水印、多语言与服务器时间。
 */
class AppServerApi(private val client: Client) : KoinComponent {
    /**
     * Koin's inject() resolves this lazily on first access, so CompanyDao must be registered
     * before validateUser first runs.
     */
    private val companyDao: CompanyDao by inject()

    /** 企业号查询企业信息（产品地址、netcall 地址等） */
    suspend fun getCompanyIdAddress(companyId: String, aes: Aes): StatusOr<EnterpriseInfoEntity> =
        client.get("$APP_SERVER_BASE_URL/EnterpriseInfoService/enterprise/address", mapOf("enterprisesn" to companyId), false)

    /** 设备验证：企业信息、设备认证状态与已授权账套 */
    suspend fun validateUser(companyId: String, deviceCode: String?, aes: Aes): StatusOr<ValidateUserResponse> {
        // The base is read from CompanyDao on every call, so a changed private service address
        // takes effect on the next call.
        val url = "${companyDao.getPrivateService()}/EnterpriseInfoService/accounts/auth/validateuser"
        return try {
            // Posts on the underlying HTTP client instead of using Client.get so the fields travel
            // as a form body; handleHttpResponse then turns the reply into the StatusOr result.
            client.handleHttpResponse(client.getHttpClient(false).post(url) {
                setBody(FormDataContent(Parameters.build {
                    append("enterprisesn", companyId)
                    // A null device code is sent as an empty field rather than being left out of
                    // the form.
                    append("devicecode", deviceCode.orEmpty())
                }))
            })
        } catch (e: Exception) {
            // Any exception from the post or from response handling is handed to Client together
            // with the URL, which turns it into the returned result instead of letting it
            // propagate.
            client.dealHttpException(e, url)
        }
    }

    /** 客户号查询企业号与账套号 */
    suspend fun fetchCompanyInfoByClientId(clientId: String): StatusOr<CompanySaasInfo> =
        client.get("$APP_SERVER_BASE_URL/EnterpriseInfoService/saas/companyinfo", mapOf("clientid" to clientId), false)

    /** 水印设置 */
    suspend fun getAppWaterMark(productAddress: String, code: String): StatusOr<WaterMarkResponse> =
        client.get("$productAddress/rest/api/UC/AppService/GetAppWaterMark", mapOf("code" to code))

    /** APP 多语言字典 */
    suspend fun getAppMultiLanguage(productAddress: String?, id: String): StatusOr<MutilLanguageResponse> =
        client.get("$productAddress/rest/api/UC/AppService/GetAppMultiLanguage", mapOf("id" to id), false)

    /** 可选语言列表 */
    suspend fun getMultipleLanguageList(productAddress: String): StatusOr<MultipleLanguageListResp> =
        client.get("$productAddress/rest/api/UC/AppService/GetMultipleLanguageList", needToken = false)

    /** 服务器时间（秒） */
    suspend fun queryServerDateTime(url: String): StatusOr<String> =
        client.get("$url/EnterpriseInfoService/time/now", needToken = false)
}
