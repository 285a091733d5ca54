/*
 * Holds one record decoded with kotlinx.serialization, where each JSON key maps to a property,
 * often under a different name.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only fileName and userId may be missing from the input, since they default to empty. NgUpdateDt
 * has no SerialName, so its JSON key is its own name and is required.
 */
@Serializable
data class Craft(

    @SerialName("CraftNo")
    val craftNo: String,

    @SerialName("BillDt")
    var date: String,

    @SerialName("BusinessPrimaryKeys")
    var fileName: String = "",

    @SerialName("PhidOcode")
    var guid: String,

    @SerialName("CraftName")
    val name: String,

    @SerialName("PhidCraftComp")
    val phIdCraftComp: String,

    @SerialName("PhidCraftTeamId")
    val phIdCraftTeamId: String,

    @SerialName("PhidCraftid")
    val phIdCraftid: String,

    @SerialName("PhidTeamsgrId")
    val phIdTeamsgrId: String,

    @SerialName("PhidTeamsgrId_EXName")
    val teamName: String,

    @SerialName("ForeignKeys")
    var userId: String = "",

    val NgUpdateDt: String
)
