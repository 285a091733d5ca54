package com.talvoria.app.shared.bean

import com.talvoria.app.shared.api.response.NetcallAccount
import com.talvoria.app.shared.dao.LocalAccounts
import com.talvoria.app.shared.defaultJson

/**
 * 切换账号列表的一项：本机登录过的账号
 */
data class SwitchAccountBean(
    val userNo: String,
    val companyId: String,
    val companyName: String,
    val clientId: String?,
    val netcallAccount: NetcallAccount,
    val pwd: String
)

/** 本地账号记录转为切换账号项，帐套取自 account_code 中保存的 JSON */
fun LocalAccounts.toSwitchAccountBean() = SwitchAccountBean(
    user_no,
    company_id,
    company_name,
    client_id,
    defaultJson.decodeFromString(NetcallAccount.serializer(), account_code),
    pwd
)
