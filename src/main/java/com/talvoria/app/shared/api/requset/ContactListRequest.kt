/*
 * Paged contact-list query for one tab and organisation, serialized by kotlinx.serialization.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties serialize under renamed keys: shortname, PIndex and PSize.
 */
@Serializable
class ContactListRequest(
    val tabName: String,
    val orgId: String,
    val useInfoRight:Boolean,
    @SerialName("shortname") val shortName: String,
    @SerialName("PIndex") val pIndex: Int,
    @SerialName("PSize") val pSize: Int
)
