package com.talvoria.app.shared.domain

import kotlinx.serialization.Serializable

/**
 * 当前登录组织（及项目）
 */
@Serializable
data class OrgInfo(
    val orgId: String,
    val orgCode: String,
    val orgName: String,
    val projId: String = ""
) {
    /** 组织/项目列表中当前选中项的 id：有项目时为项目 id，否则为组织 id */
    fun generateKeyId(): String = projId.ifEmpty { orgId }
}
