/*
 * Annotation kept at runtime whose companion holds the integer codes COMPANY_LOGIN (0) and
 * CLIENT_LOGIN (1).
 */
package com.talvoria.nova.bean

@Retention(AnnotationRetention.RUNTIME)
annotation class LoginType {
    companion object {
        const val COMPANY_LOGIN = 0
        const val CLIENT_LOGIN = 1
    }
}
