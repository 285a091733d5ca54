/*
 * Holds the details sent to record a login (employee, device, account, app and phone information)
 * as one serializable value.
 */
package com.talvoria.app.shared.api.requset

import kotlinx.serialization.Serializable

/**
 * The esn, username, devicecode, account, appversion and usetime fields must always be supplied,
 * while the rest default to empty strings, which kotlinx.serialization omits on encode unless
 * encodeDefaults is enabled.
 */
@Serializable
data class LoginLogParam(
    /**
     * 员工编号
     */
    val esn: String,
    /**
     * 员工姓名
     */
    val username: String,
    /**
     * 设备唯一编号
     */
    val devicecode: String,
    /**
     * 网络环境
     */
    val network: String = "",
    /**
     * 登录账号
     */
    val account: String,
    /**
     * app版本
     */
    val appversion: String,
    /**
     * 企业名称
     */
    val enpname: String = "",
    /**
     * 手机号
     */
    val mobile: String = "",
    /**
     * 手机操作系统
     */
    val mobileos: String = "",
    /**
     * 手机操作系统版本
     */
    val mobileversion: String = "",
    val setuptime: String = "",
    val usetime: String
)
