/*
 * Holds enterprise settings decoded with kotlinx.serialization, and turns the JSON text in
 * innerNetcallAdr into a NetcallAddress whenever that value is asked for.
 */
package com.talvoria.app.shared.api.response

import com.talvoria.app.shared.defaultJson
import kotlinx.serialization.Serializable

/**
 * Only netcallVersion and validateInPrivate have defaults, so input may omit just those two.
 * netcallAddress parses innerNetcallAdr again on every read without caching, and malformed text
 * makes the read throw.
 */
@Serializable
data class EnterpriseInfoEntity(
    val appKey: String,
    val appSecret: String,
    val autoAuth: Boolean,
    val contactEmail: String,
    val contactPhone: String,
    val defaultAuthAccount: String,
    val defaultAuthModule: String,
    val enterpriseId: String,
    val enterpriseName: String,
    val enterprisePassword: String,
    val enterpriseSn: String,
    val innerNetcallAdr: String,
    val netcallVersion: String? = null,
    val productAdr: String,
    val properties: String,
    val validateInApplyNew: Boolean,
    val validateInPrivate: Boolean? = null
) {
    // innerNetcallAdr holds the address as a JSON document
    val netcallAddress: NetcallAddress
        get() = defaultJson.decodeFromString(NetcallAddress.serializer(), innerNetcallAdr)
}
