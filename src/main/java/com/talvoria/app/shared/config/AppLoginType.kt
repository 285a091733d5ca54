/*
 * Login mode stored as an integer setting, with a parse that tolerates unknown values.
 */
package com.talvoria.app.shared.config

/**
 * 登录方式：企业号登录或客户号登录（保存在设置 login_type 中）
 */
enum class AppLoginType(val type: Int) {
    COMPANY_LOGIN(0),
    CLIENT_LOGIN(1);

    companion object {
        /**
         * Any value without a match, such as 5, falls back to COMPANY_LOGIN.
         */
        fun parse(type: Int): AppLoginType = values().firstOrNull { it.type == type } ?: COMPANY_LOGIN
    }
}
