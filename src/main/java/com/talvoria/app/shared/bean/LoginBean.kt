/*
 * Holds login input; only username and password lack defaults, and ignoreVerCode defaults to true.
 */
package com.talvoria.app.shared.bean

/**
 * Fields declared var, such as encryptPassword and phone, can be reassigned after construction,
 * while val fields such as verifyCode cannot.
 */
data class LoginBean(var username: String, var password: String, var encryptPassword: String = "",
                     val verifyCode: String = "", val sId: String = "", var phone: String = "", var phoneCode: String = "",
                     val ignoreVerCode: Boolean = true, var currentProduct: String = "",
                     var projectUnitId: String = "", var projectId: String = "", val autoLogin: Boolean = false)
