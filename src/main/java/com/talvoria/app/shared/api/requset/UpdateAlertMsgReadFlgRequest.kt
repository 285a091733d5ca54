package com.talvoria.app.shared.api.requset

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** UpdateAlertMsgReadFlg 的请求体 */
@Serializable
data class UpdateAlertMsgReadFlgRequest(
    @SerialName("phid")
    val phid: String,
)
