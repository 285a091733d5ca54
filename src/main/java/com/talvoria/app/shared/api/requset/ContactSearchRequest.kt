/*
 * Paged keyword search over one organisation's contacts, serialized with kotlinx.serialization.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only useInfoRight and shortName have defaults, and fromAddresslist is the only mutable property.
 */
@Serializable
class ContactSearchRequest(
    val keywords: String,
    val orgId: String,
    @SerialName("PIndex") val pIndex: Int,
    @SerialName("PSize") val pSize: Int,
    val useInfoRight: Boolean = false,
    @SerialName("shortname") val shortName: String = "1",
    var fromAddresslist: String,
)
