/*
 * Bundles authorization and login-success StatusOr results; forcePasswordChange is 0 unless
 * passed.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr

data class DeviceAuthAndLoginResponse(
    val authorization: StatusOr<String>,
    val success: StatusOr<Boolean>,
    val forcePasswordChange: Int = 0
)
