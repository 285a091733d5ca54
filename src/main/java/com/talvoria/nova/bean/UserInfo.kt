/*
 * Holds the user, enterprise, device, build and credential text fields. Each one starts empty and
 * callers set it directly, because the class does no checks and derives nothing.
 */
package com.talvoria.nova.bean

class UserInfo {
    //企业号
    var enterpriseNo = ""

    //企业名称
    var enterpriseName = ""

    //合作产品
    var product = ""

    //用户编号
    var hrId = ""

    //设备唯一标识
    var deviceToken = ""

    //用户名称
    var accountNo = ""

    var versionName = ""

    var buildTime = ""

    var userName = ""

    var orgCode = ""

    //公司名称
    var orgName = ""

    //公司编号
    var orgId = ""

    //用户编号
    var userId = ""

    var name = ""

    var phone = ""

    var productAdr = ""

    var netcallAdr = ""

    var appKey = ""

    var appSecret = ""

    /**
     * Both tokens are stored as plain mutable text, and this class tracks no expiry or refresh for
     * them.
     */
    var accessToken = ""

    var refreshToken = ""

    var appInfo = ""

    var sign = ""

    var authPhoneNumber=""

    var customHeader=""
}
