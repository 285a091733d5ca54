package com.talvoria.app.shared.config

/**
 * 登录页选择的登录方法：账号密码或手机验证码
 */
enum class SelectLoginMethod {
    /**
     * Sign in with account and password; used when that option is picked on the login page.
     */
    PASSWORD,
    /**
     * Sign in with a phone number confirmed by a verification code.
     */
    PHONE_CODE
}
