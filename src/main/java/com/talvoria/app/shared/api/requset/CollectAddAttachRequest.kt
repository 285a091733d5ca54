package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/**
 * 采集能力 - 添加附件 请求
 */
@Serializable
data class CollectAddAttachRequest(
    val source: String?,            // 来源系统
    val asrids: String?,            // 业务编号
    val netcallFileurl: String?,    // 录音文件地址
    val operation: String?,         // 操作类型
    val tokenkey: String?,          // token
    val asrCode: String?,           // 编码
    val asrTable: String?,          // 表名
    val asrName: String?,           // 名称
)
