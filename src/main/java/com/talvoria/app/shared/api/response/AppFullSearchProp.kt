/*
 * Holds one serializable field record, where absent keys take their defaults and orderId falls
 * back to 1.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * fieldProp is read from and written to the serialized key filePorp.
 */
@Serializable
data class AppFullSearchProp(
    val fieldCode: String = "",
    val fieldName: String = "",
    @SerialName("filePorp")
    val fieldProp: String = "",
    val fieldValue: String = "",
    val orderId: Int = 1,
    val highLighterValue: String = ""
)
