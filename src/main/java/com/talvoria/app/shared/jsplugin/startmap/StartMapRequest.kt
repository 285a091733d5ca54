/*
 * Coordinates for a startMap call, read from JSON keys matching the property names.
 */
package com.talvoria.app.shared.jsplugin.startmap

import kotlinx.serialization.Serializable

@Serializable
data class StartMapRequest(
    val latitude: Double,
    val longitude: Double,
)
