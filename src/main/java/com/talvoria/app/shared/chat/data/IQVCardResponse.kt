/*
 * Holds one decoded record whose uppercase serialized keys map to camel-case string properties
 * through kotlinx.serialization.
 */
package com.talvoria.app.shared.chat.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only FAMILY, ORGNAME and MODIFYDATE may be missing from the input, where they fall back to empty
 * strings; any other absent key makes decoding throw a serialization exception.
 */
@Serializable
data class IQVCardResponse (
    @SerialName("NICKNAME")
    val nickName: String,
    @SerialName("SEXNO")
    val sexNo: String,
    @SerialName("EXTRAINFO")
    val extraInfo: String,
    @SerialName("MOBILE")
    val mobile: String,
    @SerialName("FAMILY")
    val family : String = "",
    @SerialName("GIVEN")
    val given: String,
    @SerialName("EMAIL")
    val email: String,
    @SerialName("WORKPHONE")
    val workPhone: String,
    @SerialName("COMPANYMOBILE")
    val companyMobile: String,
    @SerialName("ORGNAME")
    val orgName: String = "",
    @SerialName("ORGUNIT")
    val orgUnit: String,
    @SerialName("ORGANIZATION")
    val organization: String,
    @SerialName("TITLE")
    val title: String,
    @SerialName("WORKINFO")
    val workInfo: String,
    @SerialName("MODIFYDATE")
    val modifyDate: String = ""
)
