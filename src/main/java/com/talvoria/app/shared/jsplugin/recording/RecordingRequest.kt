/*
 * Serializable request options; a missing type or timeout field decodes as 1 or 60.
 */
package com.talvoria.app.shared.jsplugin.recording

import kotlinx.serialization.Serializable

@Serializable
data class RecordingRequest(val type: Int = 1, val timeout: Int = 60)
