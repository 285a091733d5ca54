/*
 * Serializable module log payload for a device; each property name is used unchanged as its JSON
 * key.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

@Serializable
data class ModuleLogRequest(
    val esn: String,
    val ncCode: String,
    val devicecode: String,
    val module: String,
    val detail: String,
    val moduleid: String//模块编号
)
