/*
 * Holds two StatusOr results, authorization and accounts, so each can fail independently.
 */
package com.talvoria.app.shared.service

import com.talvoria.app.shared.StatusOr
import com.talvoria.app.shared.api.response.NetcallAccount

data class DeviceAuthAndGetAccountResponse(
    val authorization: StatusOr<String>,
    val accounts: StatusOr<List<NetcallAccount>>
)
