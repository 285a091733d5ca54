/*
 * Carries clock-in location data. The coordinates are required, and the network fields default to
 * empty strings.
 */
package com.talvoria.app.shared.service

data class ClockInDataEntity(

    var wiFiName: String = "",
    var macAddress: String = "",
    var longitude: Double,
    var latitude: Double
)
