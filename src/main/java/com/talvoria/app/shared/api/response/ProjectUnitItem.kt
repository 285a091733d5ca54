package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 项目单元
 */
@Serializable
data class ProjectUnitItem(
    @SerialName("OName")
    val oName: String,
    @SerialName("PhId")
    val phId: String,
    @SerialName("OCode")
    val oCode: String = "",
    @SerialName("RelProject")
    val relProject: String = ""
)
