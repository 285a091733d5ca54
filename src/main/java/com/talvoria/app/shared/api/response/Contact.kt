/*
 * A node of a contact tree decoded from JSON with kotlinx.serialization, where each property maps
 * to the key given in its SerialName. Keys that may be absent get defaults, and allData nests
 * child contacts of the same type. Body properties add derived values and local UI state that are
 * never written to JSON.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Properties without defaults (boo, name, dept, parentOrgId, phId, py, nodeType) must be present
 * in the JSON under default Json settings; parentOrgId and py accept null but still have no
 * default.
 */
@Serializable
data class Contact(
    @SerialName("AssignType") val assignType: String = "",
    @SerialName("CBoo") val boo: String,
    @SerialName("CBoo_EXName") val booEXName: String = "",
    @SerialName("CName") val name: String,
    @SerialName("CNameForShort") val shortName: String? = "",
    @SerialName("UserNo") val userNo: String = "",
    @SerialName("CNo") val cNo: String = "",
    @SerialName("Dept") val dept: String,
    @SerialName("DeptOrCboo") val deptOrCboo: String = "",
    @SerialName("Dept_EXName") val deptEXName: String = "",
    @SerialName("EmpCount") val empCount: Int = 0,
    @SerialName("ParentOrgId") val parentOrgId: String?,
    @SerialName("PhId") val phId: String,
    @SerialName("Position") val position: String = "",
    @SerialName("Position_EXName") val positionEXName: String = "",
    @SerialName("Projectmanager") val projectManager: String = "",
    @SerialName("Py") val py: String?,
    @SerialName("RecordCboo") val recordCboo: String = "",
    @SerialName("RecordDept") val recordDept: String = "",
    @SerialName("RecordPosition") val recordPosition: String = "",
    @SerialName("Relatindex") val relateIndex: String = "",
    @SerialName("Seq") val seq: String = "",
    @SerialName("Url") val url: String = "",
    @SerialName("UserId") var userId: String = "",
    @SerialName("NodeType") val nodeType: Int,
    @SerialName("allData") val allData: List<Contact> = listOf(),
    @SerialName("AssignId") val assignId: String = "",
    @SerialName("FullStation_Name") val fullStationName: String? = "",
) {
    // Re-parsed from nodeType on each read; having no backing field, it is not serialized.
    val enumNodeType: ContactNodeType
        get() = ContactNodeType.parse(nodeType)

    // Body properties are outside the data class's equals, hashCode and copy, so copy() resets
    // these flags to their defaults, and decoding also starts them at those defaults.
    @Transient
    var isSelected: Boolean = false
    @Transient
    var isCurrentUser: Boolean = false

    // Starts at 1 for every decoded contact.
    @Transient
    var maxTitleLines: Int = 1

    // Falls back to cNo when userNo is empty
    val no: String
        get() = if (userNo.isEmpty()) cNo else userNo

}
