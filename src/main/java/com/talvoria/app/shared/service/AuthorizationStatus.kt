/*
 * String constants naming three authorization states: authorized, unauthorized and authorizing.
 */
package com.talvoria.app.shared.service

object AuthorizationStatus {
    const val AUTHORIZED = "AUTHORIZED"
    const val UNAUTHORIZED = "UNAUTHORIZED"
    const val AUTHORIZING = "AUTHORIZING"
}
