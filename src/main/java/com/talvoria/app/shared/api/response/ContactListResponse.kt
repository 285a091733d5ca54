package com.talvoria.app.shared.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 通讯录（组织树一层或搜索结果）响应
 * showDeptByEmpNum 为 "N" 时不显示无人员的部门
 */
@Serializable
data class ContactListResponse(
    @SerialName("Status") val status: String = "",
    @SerialName("Msg") val msg: String = "",
    @SerialName("EmpCount") val empCount: Int = 0,
    @SerialName("ShowDeptByEmpNum") val showDeptByEmpNum: String = "",
    @SerialName("Data") var data: List<Contact> = emptyList()
)
