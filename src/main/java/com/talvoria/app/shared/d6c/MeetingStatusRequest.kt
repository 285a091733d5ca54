/*
 * Serializable payload of conference id, user field and integer status for updates.
 */
package com.talvoria.app.shared.d6c

import kotlinx.serialization.Serializable

@Serializable
data class MeetingStatusRequest(
    val conferenceId: String,
    val phidUser: String,
    val status: Int,
)
