/*
 * Fetches report data over HTTP. Each method appends a fixed path to the given product address. It
 * then flattens its request object into string pairs by encoding it to a JSON object with
 * defaultJson, and calls the shared Client's get with them. The two methods differ only in their
 * request and response types.
 */
package com.talvoria.app.shared.api

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.requset.ReportChartRequest
import com.talvoria.app.shared.api.requset.ReportListRequest
import com.talvoria.app.shared.api.response.ReportChartResponse
import com.talvoria.app.shared.api.response.ReportListResponse
import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.Client
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.serializer

class ReportDataApi(private val client: Client) {

    /**
     * The path is joined by plain concatenation, so a trailing slash on productAddress yields a
     * double slash in the URL.
     */
    suspend fun getReportList(productAddress: String,reportListRequest: ReportListRequest): StatusOr<ReportListResponse> {
        val url = productAddress+"/rest/API/Report/RptList/Get"
        // Calling .jsonObject throws if the request does not encode to a JSON object.
        val jsonObject = defaultJson.encodeToJsonElement(serializer<ReportListRequest>(), reportListRequest).jsonObject
        // every field of the request is sent as a query parameter
        val  formData = mutableMapOf<String, String>().apply {
            jsonObject.keys.forEach { key->
                jsonObject[key]?.let {
                    // Each value is decoded back as a String, so a field holding a JSON object or
                    // array throws here instead of producing a StatusOr.
                    val value =defaultJson.decodeFromJsonElement<String>(it)
                    put(key, value)
                }
            }
        }
        return client.get<ReportListResponse>(url, formData)
    }



    suspend fun getReportChart(productAddress: String,reportChartRequest: ReportChartRequest): StatusOr<List<ReportChartResponse>> {
        // This is the same path as getReportList; only the expected response, a list, differs.
        val url = productAddress+"/rest/API/Report/RptList/Get"
        val jsonObject = defaultJson.encodeToJsonElement(serializer<ReportChartRequest>(), reportChartRequest).jsonObject
        // every field of the request is sent as a query parameter
        val  formData = mutableMapOf<String, String>().apply {
            jsonObject.keys.forEach { key->
                jsonObject[key]?.let {
                    val value =defaultJson.decodeFromJsonElement<String>(it)
                    put(key, value)
                }
            }
        }
        return client.get<List<ReportChartResponse>>(url, formData)
    }

}
