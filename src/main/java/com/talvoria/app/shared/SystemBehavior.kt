/*
 * Contract that the application implements to expose its package name, whether the user must be
 * validated, and a logout action whose callService flag is passed through to the implementation.
 */
package com.talvoria.app.shared

/**
 * 由应用实现的系统行为（包名、是否需校验用户、被挤下线时的登出）
 */
interface SystemBehavior {
    var packageName: String
    var needValidateUser: Boolean
    fun logout(callService: Boolean)
}
