/*
 * Serializable data record; none of its three fields has a default, so decoding requires each one.
 */
package com.talvoria.app.shared.api.response

import kotlinx.serialization.Serializable

@Serializable
data class Record(var instantmsgvalue_cfg: String, val name: String, val phid: Long)
