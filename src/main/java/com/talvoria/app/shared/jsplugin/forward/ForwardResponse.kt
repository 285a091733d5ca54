/*
 * Wraps the decoded file entries, read from the JSON key data.
 */
package com.talvoria.app.shared.jsplugin.forward

import kotlinx.serialization.Serializable

@Serializable
data class ForwardResponse(val data: List<ForwardFile>)
