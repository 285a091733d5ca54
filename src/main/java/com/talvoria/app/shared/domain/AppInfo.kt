/*
 * Serializable record of seven strings, each mapped to a capitalized serial name such as DbName.
 * It is deprecated and meant only for old-site servers.
 */
package com.talvoria.app.shared.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Deprecated("只有老站点的服务器需要用当前类，不建议使用")
@Serializable
class AppInfo(
    @SerialName("DbName")
    val dbName:String,
    @SerialName("OrgId")
    val orgId:String,
    @SerialName("OCode")
    val oCode:String,
    @SerialName("OrgName")
    val orgName:String,
    @SerialName("UserId")
    val userId:String,
    @SerialName("AppKey")
    val appKey:String,
    @SerialName("AppSecret")
    val appSecret:String
)
