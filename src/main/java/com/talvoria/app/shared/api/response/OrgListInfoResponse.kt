/*
 * Models a serialized response whose "apporg" field holds the org list as a JSON string, decoded
 * into SingleOrgInfo entries by the appOrg default.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.defaultJson
import com.talvoria.app.shared.http.HttpStatus
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.serializer

@Serializable
data class OrgListInfoResponse(
    val status: String,
    @SerialName("errmsg") val errorMsg: String,
    @SerialName("apporg") val appOrgTemp: String,
    val appOrg: List<SingleOrgInfo> = when (HttpStatus.parse(status)) {
        /**
         * Decodes only when the status parses as SUCCESS; any other status yields an empty list.
         */
        HttpStatus.SUCCESS -> defaultJson.decodeFromString(serializer<List<SingleOrgInfo>>(), appOrgTemp)
        else -> emptyList()
    }
)
