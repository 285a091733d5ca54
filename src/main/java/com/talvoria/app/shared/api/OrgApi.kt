/*
 * Wraps four HTTP GET calls against a product host through the injected Client. Each method builds
 * a query-parameter map, appends a fixed path to productAddress and returns the client's
 * StatusOr-wrapped, typed result. Two methods flatten a serializable request object into string
 * parameters with defaultJson, and the other two build their map by hand. No state is shared
 * between calls apart from the client.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.OrgChangeRequest
import com.talvoria.app.shared.api.requset.OrgListInfoRequest
import com.talvoria.app.shared.api.response.OrgAndProjListInfoResponse
import com.talvoria.app.shared.api.response.OrgChangeResponse
import com.talvoria.app.shared.api.response.OrgListInfoResponse
import com.talvoria.app.shared.api.response.ProjCuResponse
import com.talvoria.app.shared.api.response.SUPResponse
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject

class OrgApi(private val client: Client) {
    suspend fun getOrgListInfo(
        productAddress: String, orgListInfoRequest: OrgListInfoRequest
    ): StatusOr<OrgListInfoResponse> {
        // Flatten the request object into string query parameters.
        val params: MutableMap<String, String?> = defaultJson.encodeToJsonElement(
            OrgListInfoRequest.serializer(), orgListInfoRequest
        ).jsonObject.run {
            // A linked map keeps the parameters in the order the serializer emitted the fields.
            linkedMapOf<String, String?>().apply {
                this@run.keys.forEach {
                    // Each field element is decoded back to a String, so request fields must
                    // encode as string-compatible primitives; a nested object cannot become a
                    // String.
                    this@run[it]?.let { element ->
                        put(it, defaultJson.decodeFromJsonElement<String>(element))
                    }
                }
            }
        }
        val url = "$productAddress/rest/api/AppOrg/get"
        // The type argument tells the client what to decode the response body into.
        return client.get<OrgListInfoResponse>(url, params)
    }

    suspend fun getUserLoginOrgForMc(
        productAddress: String,
        userId: String
    ): StatusOr<SUPResponse<List<ProjCuResponse>>> {
        // The only parameter is the caller's userId, passed unchanged.
        val params: MutableMap<String, String?> = mutableMapOf<String, String?>().apply {
            put("userId", userId)
        }
        val url = "$productAddress/Api/DMC/Org/Organization/getUserLoginOrgForMc"
        return client.get<SUPResponse<List<ProjCuResponse>>>(url, params)
    }

    suspend fun changeOrgInfo(
        productAddress: String, orgChangeRequest: OrgChangeRequest
    ): StatusOr<OrgChangeResponse> {
        // Flatten the request object into string query parameters.
        val params: MutableMap<String, String?> = defaultJson.encodeToJsonElement(
            OrgChangeRequest.serializer(), orgChangeRequest
        ).jsonObject.run {
            linkedMapOf<String, String?>().apply {
                this@run.keys.forEach {
                    // Same flattening as in getOrgListInfo, applied to the change request.
                    this@run[it]?.let { element ->
                        put(it, defaultJson.decodeFromJsonElement<String>(element))
                    }
                }
            }
        }
        val url = "$productAddress/rest/SUP/Login/ChangeAppOrg"
        // The change is sent with client.get, so its fields travel as query parameters.
        return client.get<OrgChangeResponse>(url, params)
    }

    suspend fun getOrgAndProjListInfo(
        productAddress: String
    ): StatusOr<List<OrgAndProjListInfoResponse>> {
        // The map is typed Any? so the Boolean true reaches client.get unconverted, unlike the
        // String-only maps above.
        val params: MutableMap<String, Any?> = mutableMapOf<String, Any?>().apply {
            put("includeProj", true)
        }
        val url = "$productAddress/rest/DMC/Org/OrgRelat/GetUserLoginOrg"
        return client.get<List<OrgAndProjListInfoResponse>>(url, params)
    }
}
